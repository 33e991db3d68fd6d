/*
 * Checks the launch path end to end: the splash fetches what the local endpoint serves, stores it
 * in QuavoRiaApp.cachedConfig and paints its branding, then MainActivity reads that cache to
 * decide what to show. AppTest's setup clears the cache and starts the endpoint before each test.
 */
package com.quavoria.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.io.File

class LaunchTest : AppTest() {

    @Test
    fun splashFetchesTheServedConfigAndHandsOverToTheMainScreen() {
        // A file URI to a drawable in the source tree, which loadImage opens through URL like a
        // web address, so the splash image is set without a network.
        val image = File("src/main/res/drawable/app_logo_raw.png").toURI()
        serve("""{"success": true, "branding": {"splash_bg_color": "#0B1F3A", "splash_image_url": "$image"},
            "maintenance": {"enabled": true, "message": "Pitch upgrade"}}""")
        val splash = runSplash()

        assertEquals("Pitch upgrade", QuavoRiaApp.cachedConfig?.maintenanceMessage)
        val root = splash.findViewById<View>(R.id.splashRoot)
        assertEquals(Color.parseColor("#0B1F3A"), (root.background as ColorDrawable).color)
        assertNotNull(splash.findViewById<ImageView>(R.id.splashBackgroundImage).drawable)
        assertEquals(View.VISIBLE, openMain(splash).findViewById<View>(R.id.maintenanceOverlay).visibility)
    }

    @Test
    fun aFailedFetchGivesNoConfigAndTheAppStillOpensTheSite() {
        // Three failures the fetcher must turn into null: an error status, success false, and JSON
        // cut off before its closing brace.
        for ((body, code) in listOf("{}" to 500, """{"success": false}""" to 200, """{"success": true""" to 200)) {
            serve(body, code)
            assertNull(RemoteConfigFetcher.fetchSync())
        }
        val main = launch(null)
        assertNull(QuavoRiaApp.cachedConfig)
        val webView = shadowOf(main.findViewById<WebView>(R.id.webView))
        idleUntil { webView.lastLoadedUrl != null }
        assertEquals(BuildConfig.SITE_URL, webView.lastLoadedUrl)
    }
}
