/*
 * Drives MainActivity through Robolectric shadows after a real launch from the splash, each test
 * serving its own config JSON through AppTest.launch. Web callbacks are called directly on the
 * WebViewClient and WebChromeClient the activity registered, so page loads, errors and link
 * routing are checked without a real browser. Private state the tests need, the swipe listener and
 * the interstitial, is read by reflection, so renaming interstitialAd in MainActivity or a change
 * to mListener in SwipeRefreshLayout breaks these tests. Network state comes from setOnline, which
 * swaps the shadow ConnectivityManager's active network.
 */
package com.quavoria.app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

class MainActivityTest : AppTest() {

    private val MainActivity.webView get() = findViewById<WebView>(R.id.webView)
    private fun MainActivity.view(id: Int) = findViewById<View>(id)
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.click(id: Int) = findViewById<Button>(id).performClick()
    /**
     * lastLoadedUrl stays null until loadUrl is called, which the tests use to tell that the site
     * was held back behind an overlay.
     */
    private val MainActivity.loadedUrl get() = shadowOf(webView).lastLoadedUrl

    /**
     * A minimal WebResourceRequest: only the URL and the main-frame flag vary, the rest is fixed
     * as a tapped GET with no headers, which is all the client callbacks under test read here.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun opensTheSiteInTheWebViewThroughTheApplicationWithAProgressBar() {
        // A bare success with no sections gives the defaults, so no overlay is expected and the
        // site's home is loaded.
        val activity = launch("""{"success": true}""")
        assertTrue(RuntimeEnvironment.getApplication() is QuavoRiaApp)
        assertEquals(BuildConfig.SITE_URL, activity.loadedUrl)
        assertTrue(activity.webView.settings.javaScriptEnabled)
        // Only the ending is checked, leaving whatever agent the WebView starts with free to vary.
        assertTrue(activity.webView.settings.userAgentString.endsWith(" QuavoRiaApp/1.0.0"))

        val bar = activity.view(R.id.topProgressBar)
        val client = shadowOf(activity.webView).webViewClient
        // The progress bar follows the page callbacks: shown on start, gone on finish.
        client.onPageStarted(activity.webView, BuildConfig.SITE_URL, null)
        assertEquals(View.VISIBLE, bar.visibility)
        client.onPageFinished(activity.webView, BuildConfig.SITE_URL)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun openUrlIsLoadedOnlyWhenItIsAnHttpsPageOfTheSite() {
        val page = "${BuildConfig.SITE_URL}/match/42"
        assertEquals(page, launch("""{"success": true}""", openUrl = page).loadedUrl)
        // The same page over plain http falls back to the site's home, as does an https page on
        // another host.
        assertEquals(BuildConfig.SITE_URL, launch("""{"success": true}""", openUrl = page.replace("https:", "http:")).loadedUrl)
        assertEquals(BuildConfig.SITE_URL, launch("""{"success": true}""", openUrl = "https://other.example/match/42").loadedUrl)
    }

    @Test
    fun maintenanceRetryToastsWhileStillOnAndGoesOnOnceOff() {
        val activity = launch("""{"success": true, "maintenance": {"enabled": true, "message": "Back at six"}}""")
        assertEquals(View.VISIBLE, activity.view(R.id.maintenanceOverlay).visibility)
        assertEquals("Back at six", activity.text(R.id.maintenanceMessage))
        assertNull(activity.loadedUrl)

        // The endpoint still serves maintenance on, so retry fetches again and reports it with a
        // toast, leaving the overlay up; the fetch runs off the main thread, hence the wait for
        // the toast.
        activity.click(R.id.maintenanceRetryButton)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Still under maintenance — check back shortly.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.view(R.id.maintenanceOverlay).visibility)

        // Switching the served body lets the second retry fetch a config without maintenance,
        // which hides the overlay and loads the site.
        serve("""{"success": true}""")
        activity.click(R.id.maintenanceRetryButton)
        idleUntil { activity.loadedUrl != null }
        assertEquals(View.GONE, activity.view(R.id.maintenanceOverlay).visibility)
        assertEquals(BuildConfig.SITE_URL, activity.loadedUrl)
    }

    @Test
    fun updateGateOpensTheUpdateUrlAndABlankOneDoesNothing() {
        // The test expects a minimum of 2 to trip the gate for the build under test, so the update
        // overlay blocks loading and its button opens the store URL with ACTION_VIEW.
        val activity = launch("""{"success": true, "version": {"min_version_code": 2, "update_url": "https://store.example/app"}}""")
        assertEquals(View.VISIBLE, activity.view(R.id.updateOverlay).visibility)
        assertNull(activity.loadedUrl)
        activity.click(R.id.updateNowButton)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://store.example/app", opened.dataString)

        // A whitespace-only update_url counts as blank: the button starts nothing and the overlay
        // stays.
        val blank = launch("""{"success": true, "version": {"min_version_code": 2, "update_url": " "}}""")
        blank.click(R.id.updateNowButton)
        assertNull(shadowOf(blank).nextStartedActivity)
        assertEquals(View.VISIBLE, blank.view(R.id.updateOverlay).visibility)
    }

    @Test
    fun offlineAtStartShowsTheConfigTextsAndRetryWaitsForTheNetwork() {
        // Going offline before launch makes MainActivity show the offline overlay with the
        // offline_screen texts instead of loading.
        setOnline(false)
        val activity = launch("""{"success": true, "offline_screen": {"title": "No signal", "message": "Find a network"}}""")
        assertEquals(View.VISIBLE, activity.view(R.id.offlineOverlay).visibility)
        assertEquals("No signal", activity.text(R.id.offlineTitle))
        assertEquals("Find a network", activity.text(R.id.offlineMessage))

        // The assertions follow the clicks with no idling, so retry is expected to check
        // connectivity at once: offline it only toasts, online it hides the overlay and loads the
        // site.
        activity.click(R.id.offlineRetryButton)
        assertEquals("Still no connection — try again.", ShadowToast.getTextOfLatestToast())
        assertNull(activity.loadedUrl)

        setOnline(true)
        activity.click(R.id.offlineRetryButton)
        assertEquals(View.GONE, activity.view(R.id.offlineOverlay).visibility)
        assertEquals(BuildConfig.SITE_URL, activity.loadedUrl)
    }

    @Test
    fun withNoConfigTheOfflineOverlayShowsTheDefaultStrings() {
        setOnline(false)
        val activity = launch(null)
        // With the endpoint failing, MainActivity fetches again on its own, so the overlay may
        // appear only after that second fetch, hence the wait; with no config the texts come from
        // string resources.
        idleUntil { activity.view(R.id.offlineOverlay).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.offline_title_default), activity.text(R.id.offlineTitle))
        assertEquals(activity.getString(R.string.offline_message_default), activity.text(R.id.offlineMessage))
    }

    @Test
    fun mainFrameErrorShowsOfflineAndRetryReloadsTheFailedPage() {
        val activity = launch("""{"success": true}""")
        val client = shadowOf(activity.webView).webViewClient
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        val page = "${BuildConfig.SITE_URL}/news"

        // An error on a subresource such as an image is not a page failure and must leave the
        // overlay hidden.
        client.onReceivedError(activity.webView, request("${BuildConfig.SITE_URL}/logo.png", mainFrame = false), error)
        assertEquals(View.GONE, activity.view(R.id.offlineOverlay).visibility)

        // A main-frame error during a page load shows offline, and retry reloads that page's URL
        // rather than the site's home.
        client.onPageStarted(activity.webView, page, null)
        client.onReceivedError(activity.webView, request(page), error)
        client.onPageFinished(activity.webView, page)
        assertEquals(View.VISIBLE, activity.view(R.id.offlineOverlay).visibility)
        activity.click(R.id.offlineRetryButton)
        assertEquals(page, activity.loadedUrl)
    }

    @Test
    fun swipeToRefreshReloadsOnlineAndShowsOfflineOtherwise() {
        val activity = launch("""{"success": true}""")
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The listener is read from the private mListener field so a refresh can be fired without
        // a drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener

        // Online, a refresh reloads the current page once.
        listener.onRefresh()
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)

        setOnline(false)
        // Offline, the spinner is stopped, the reload count stays at 1 and the offline overlay
        // shows instead.
        swipe.isRefreshing = true
        listener.onRefresh()
        assertFalse(swipe.isRefreshing)
        assertEquals(1, shadowOf(activity.webView).reloadInvocations)
        assertEquals(View.VISIBLE, activity.view(R.id.offlineOverlay).visibility)
    }

    @Test
    fun linksAreRoutedByScheme() {
        val activity = launch("""{"success": true}""")
        val client = shadowOf(activity.webView).webViewClient
        // Returns whether the client took over the URL, paired with the activity it started, if
        // any; nextStartedActivity is consumed on read, so each call sees only its own intent.
        fun route(url: String): Pair<Boolean, Intent?> =
            client.shouldOverrideUrlLoading(activity.webView, request(url)) to shadowOf(activity).nextStartedActivity

        // App-scheme URLs are handled in the app: notifications opens the settings screen, and an
        // unknown path is taken without starting anything.
        val (settingsHandled, settings) = route("quavoria://notifications")
        assertTrue(settingsHandled)
        assertEquals(NotificationSettingsActivity::class.java.name, settings?.component?.className)
        assertEquals(true to null, route("quavoria://unknown"))

        // mailto and links to other hosts leave the WebView as ACTION_VIEW intents, while pages of
        // the site itself return false so the WebView loads them.
        val (mailHandled, mail) = route("mailto:club@fansite.example")
        assertTrue(mailHandled)
        assertEquals(Intent.ACTION_VIEW to "mailto:club@fansite.example", mail?.action to mail?.dataString)

        val (otherHandled, other) = route("https://news.fansite.example/a")
        assertTrue(otherHandled)
        assertEquals("https://news.fansite.example/a", other?.dataString)

        assertEquals(false to null, route("${BuildConfig.SITE_URL}/squad"))

        // checkActivities makes startActivity throw when no activity resolves the intent; the sms
        // link still counts as handled, so the failure is expected to be caught without crashing.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(true to null, route("sms:+441234567"))
    }

    @Test
    fun backGoesThroughHistoryThenNeedsASecondPressWithinTwoSeconds() {
        val activity = launch("""{"success": true, "exit_confirm_message": "Tap again to leave"}""")
        val back = activity.onBackPressedDispatcher

        // While the WebView has history, back steps through it and shows no toast.
        shadowOf(activity.webView).setCanGoBack(true)
        back.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertNull(ShadowToast.getTextOfLatestToast())

        // With no history the first press shows exit_confirm_message; after 2001 ms the window has
        // passed, so the next press only arms it again and a press right after finishes the
        // activity.
        shadowOf(activity.webView).setCanGoBack(false)
        back.onBackPressed()
        assertEquals("Tap again to leave", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001))
        back.onBackPressed()
        assertFalse(activity.isFinishing)
        back.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Reads the private interstitialAd field; null between showing one ad and loading the next.
     */
    private val MainActivity.interstitial
        get() = MainActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(this) as InterstitialAd?

    @Test
    fun bannerShowsWhenLoadedAndInterstitialShowsEveryNPagesThenReloads() {
        // interstitial_every_n_pages 2 means the ad is due on every second finished page.
        val activity = launch("""{"success": true, "ads": {"enabled": true, "banner_unit_id": "banner-1",
            "interstitial_unit_id": "inter-1", "interstitial_every_n_pages": 2}}""")
        val banner = activity.findViewById<FrameLayout>(R.id.bannerContainer)
        assertEquals(View.VISIBLE, banner.visibility)
        val adView = banner.getChildAt(0) as AdView
        assertEquals("banner-1", adView.adUnitId)
        // A banner load failure hides its container again.
        adView.adListener.onAdFailedToLoad(LoadAdError(3, "no fill"))
        assertEquals(View.GONE, banner.visibility)

        val first = activity.interstitial
        assertNotNull(first)
        val client = shadowOf(activity.webView).webViewClient
        // The first finished page only counts; the second reaches n, takes the ad and clears the
        // field, and the next load is posted to the main looper, so a fresh instance appears only
        // after idling.
        client.onPageFinished(activity.webView, BuildConfig.SITE_URL)
        assertEquals(first, activity.interstitial)
        client.onPageFinished(activity.webView, BuildConfig.SITE_URL)
        assertNull(activity.interstitial)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.interstitial)
        assertNotSame(first, activity.interstitial)
    }

    @Test
    fun adsAreOffWhenDisabledOrTheirUnitIsBlank() {
        // Either setting turns ads off: enabled false with units given, or enabled true with empty
        // units; in both no AdView is added and no interstitial is loaded.
        for (ads in listOf(
            """{"enabled": false, "banner_unit_id": "banner-1", "interstitial_unit_id": "inter-1"}""",
            """{"enabled": true, "banner_unit_id": "", "interstitial_unit_id": ""}""",
        )) {
            val activity = launch("""{"success": true, "ads": $ads}""")
            val banner = activity.findViewById<FrameLayout>(R.id.bannerContainer)
            assertEquals(0 to View.GONE, banner.childCount to banner.visibility)
            assertNull(activity.interstitial)
        }
    }

    @Test
    fun fileChooserHandsBackOnePickSeveralPicksOrACancel() {
        val activity = launch("""{"success": true}""")
        val chrome = shadowOf(activity.webView).webChromeClient
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val one = Uri.parse("content://picks/1")
        val two = Uri.parse("content://picks/2")

        // Opens the chooser with a callback that records its answer, then feeds the started picker
        // a result; answer starts as an empty array so a null from the callback is told apart from
        // no call at all.
        fun choose(resultCode: Int, data: Intent?): Array<Uri>? {
            var answer: Array<Uri>? = arrayOf()
            assertTrue(chrome.onShowFileChooser(activity.webView, ValueCallback { answer = it }, params))
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            // The picker intent is expected to ask for openable content only.
            assertTrue(started.hasCategory(Intent.CATEGORY_OPENABLE))
            shadowOf(activity).receiveResult(started, resultCode, data)
            return answer
        }

        // A single pick arrives in data, several in clipData, and a cancel hands null back to the
        // page.
        assertArrayEquals(arrayOf(one), choose(Activity.RESULT_OK, Intent().setData(one)))
        val several = Intent().apply {
            clipData = ClipData.newRawUri("picks", one).apply { addItem(ClipData.Item(two)) }
        }
        assertArrayEquals(arrayOf(one, two), choose(Activity.RESULT_OK, several))
        assertNull(choose(Activity.RESULT_CANCELED, null))
    }

    @Test
    fun saveImageAsksFirstThenSavesOrReportsBadData() {
        val activity = launch("""{"success": true}""")
        // The page reaches the app through the JavaScript interface registered as AndroidBridge.
        val bridge = shadowOf(activity.webView).getJavascriptInterface("AndroidBridge") as MainActivity.WebAppInterface
        val resolver = shadowOf(activity.contentResolver)

        // Nothing is written until the user confirms in the dialog; the write and its toast then
        // follow on the main looper, hence the idle.
        bridge.saveImage(Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT), "lineup.jpg")
        assertTrue(resolver.insertStatements.isEmpty())
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved to Pictures", ShadowToast.getTextOfLatestToast())
        val values = resolver.insertStatements.single().contentValues
        // The image lands under Pictures/QuavoRia with the name the page passed.
        assertEquals("lineup.jpg" to "Pictures/QuavoRia", values.getAsString("_display_name") to values.getAsString("relative_path"))

        // Input that is not valid Base64 still asks first, then reports failure and inserts no
        // second row.
        bridge.saveImage("not base64 !", "broken.jpg")
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Couldn't save the image — please try again", ShadowToast.getTextOfLatestToast())
        assertEquals(1, resolver.insertStatements.size)
    }

    @Test
    fun notificationPermissionIsAskedForOnlyWhenNotGranted() {
        val asked = launch("""{"success": true}""")
        // The request is recorded apart from started activities, so launch clearing those leaves
        // it visible here.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(asked).lastRequestedPermission.requestedPermissions)

        // Once granted, a fresh launch requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(shadowOf(launch("""{"success": true}""")).lastRequestedPermission)
    }
}
