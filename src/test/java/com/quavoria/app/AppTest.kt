package com.quavoria.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Runs the app from its launcher against a config endpoint on this machine. [serve] sets what the
 * endpoint answers from then on, as the user would edit the config file.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val server = MockWebServer()

    @Volatile
    private var response = MockResponse().setResponseCode(503)

    @Before
    fun startConfigServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = response
        }
        server.start()
        System.setProperty("quavoria.config.url", server.url("/api/app-config.php").toString())
        QuavoRiaApp.cachedConfig = null
    }

    @After
    fun stopConfigServer() {
        System.clearProperty("quavoria.config.url")
        server.shutdown()
    }

    fun serve(body: String, code: Int = 200) {
        response = MockResponse().setResponseCode(code).setBody(body)
    }

    /** Opens the launcher with [configJson] served (null: the endpoint fails) and follows it to the main screen. */
    fun launch(configJson: String?, openUrl: String? = null): MainActivity {
        if (configJson != null) serve(configJson) else serve("", 500)
        val start = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        openUrl?.let { start.putExtra("open_url", it) }
        val main = openMain(runSplash(start))
        shadowOf(Looper.getMainLooper()).idle()
        // Leaves out the notification permission request, so each test sees only what it starts.
        shadowOf(main).clearNextStartedActivities()
        return main
    }

    fun setOnline(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true)
        shadowOf(cm).setActiveNetworkInfo(if (online) mobile else null)
    }
}

/** Opens the launcher and waits until it has fetched the config and finished. */
fun runSplash(start: Intent? = null): SplashActivity =
    Robolectric.buildActivity(SplashActivity::class.java, start).setup().get().also { splash ->
        idleUntil { splash.isFinishing }
    }

/** Opens the main screen that the finished splash started. */
fun openMain(splash: SplashActivity): MainActivity {
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(MainActivity::class.java.name, next.component?.className)
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** Runs the main looper until [done] holds, while work on other threads (the config fetch) goes on. */
fun idleUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
