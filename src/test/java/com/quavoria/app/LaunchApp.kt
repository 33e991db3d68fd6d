package com.quavoria.app

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start (start.sh), not a test: the test command leaves it out. It plays the host's
 * part: opens the launcher against the config server that quavoria.config.url names, follows it to
 * the main screen and prints what the user then sees.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun launch() {
        val splash = runSplash()
        val colour = (splash.findViewById<View>(R.id.splashRoot).background as? ColorDrawable)?.color
        println("Splash: background #%06X, config %s".format(colour?.and(0xFFFFFF),
            if (QuavoRiaApp.cachedConfig == null) "not fetched" else "fetched"))

        val main = openMain(splash)
        val webView = main.findViewById<WebView>(R.id.webView)
        val overlays = listOf(R.id.maintenanceOverlay, R.id.updateOverlay, R.id.offlineOverlay).map { main.findViewById<View>(it) }
        idleUntil { shadowOf(webView).lastLoadedUrl != null || overlays.any { it.visibility == View.VISIBLE } }

        val shown = overlays.firstOrNull { it.visibility == View.VISIBLE }
        if (shown != null) {
            println("Main screen: overlay " + texts(shown).joinToString(" | "))
        } else {
            println("Main screen: loading ${shadowOf(webView).lastLoadedUrl}")
        }
        val banner = main.findViewById<View>(R.id.bannerContainer)
        println("Banner ad (stand-in): " + if (banner.visibility == View.VISIBLE) "shown" else "none")
    }
}
