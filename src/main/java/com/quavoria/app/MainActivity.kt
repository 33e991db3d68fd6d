/*
 * Wraps the site in a full-screen WebView and gates it on a remote config. onCreate wires the back
 * handler, swipe refresh and the WebView, then takes the config cached by QuavoRiaApp or fetches
 * it on the IO dispatcher. onConfigReady then shows the maintenance or update overlay, or sets up
 * ads and loads the site. The WebViewClient callbacks share lastAttemptedUrl and mainFrameFailed,
 * so a failed main-frame load keeps the offline overlay and Retry reloads that page. Finished
 * pages drive an interstitial counter, and a JavaScript bridge lets the page save a base64 image
 * after the user confirms.
 */
package com.quavoria.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds all screen state in fields that the WebView callbacks, overlay buttons and ad callbacks
 * read and write on the UI thread.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var topProgressBar: ProgressBar
    private lateinit var bannerContainer: FrameLayout
    private lateinit var offlineOverlay: View
    private lateinit var maintenanceOverlay: View
    private lateinit var updateOverlay: View

    /**
     * Stays null until the cached or fetched config arrives; every reader treats null as no config
     * and falls back to string resources or skips ads and gates.
     */
    private var config: RemoteConfig? = null
    /**
     * Holds the WebView's pending chooser callback from onShowFileChooser until the picker
     * returns; it is answered once, with URIs or null, and then cleared.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set at each page start and reused by the offline Retry button, so a retry reloads the page
     * that failed rather than the home page.
     */
    private var lastAttemptedUrl: String? = null
    /**
     * Reset in onPageStarted, set by a main-frame error and read in onPageFinished, which is
     * called even after a failed load.
     */
    private var mainFrameFailed = false

    // Double back to exit
    private var backPressedOnce = false
    /**
     * Bound to the main looper so the delayed reset of backPressedOnce runs on the UI thread,
     * where the back callback also reads it.
     */
    private val exitHandler = Handler(Looper.getMainLooper())

    // Interstitial
    private var interstitialAd: InterstitialAd? = null
    /**
     * Counts page loads that finished without a main-frame error since the interstitial threshold
     * was last reached; maybeShowInterstitial resets it.
     */
    private var pageLoadsSinceInterstitial = 0

    /**
     * A multi-select pick arrives as clipData and a single pick as data. For example, choosing
     * three images gives an array of three URIs, while a cancel or an empty result gives null.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultUris = if (result.resultCode == RESULT_OK && result.data != null) {
            val data = result.data
            val clipData = data?.clipData
            when {
                clipData != null -> Array(clipData.itemCount) { clipData.getItemAt(it).uri }
                data?.data != null -> arrayOf(data.data!!)
                else -> null
            }
        } else null
        // Answering with null tells the WebView the pick was cancelled, so the page's file input
        // gets no files.
        filePathCallback?.onReceiveValue(resultUris)
        filePathCallback = null
    }

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* granted or not — nothing else to do here */ }

    // Android 9 and below: a legacy save waits for the storage permission, and a refusal lets its
    // write fail and report that.
    private var pendingSave: (() -> Unit)? = null
    /**
     * Ignores the grant result and runs the waiting save once either way, then clears it so a
     * later permission result cannot replay an old save.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { pendingSave?.invoke(); pendingSave = null }

    /**
     * setupWebView runs before any config path, because onConfigReady may call loadSite
     * immediately on the cached path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        webView = findViewById(R.id.webView)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        topProgressBar = findViewById(R.id.topProgressBar)
        bannerContainer = findViewById(R.id.bannerContainer)
        offlineOverlay = findViewById(R.id.offlineOverlay)
        maintenanceOverlay = findViewById(R.id.maintenanceOverlay)
        updateOverlay = findViewById(R.id.updateOverlay)

        // Config may already be cached by the application
        config = QuavoRiaApp.cachedConfig

        setupBackPress()
        setupSwipeRefresh()
        setupWebView()
        requestNotificationPermissionIfNeeded()

        // The coroutine resumes on the main thread after the IO fetch, so onConfigReady can touch
        // views; lifecycleScope cancels it if the activity is destroyed first.
        if (config == null) {
            // Fall back to fetching directly
            lifecycleScope.launch {
                config = withContext(Dispatchers.IO) { RemoteConfigFetcher.fetchSync() }
                onConfigReady()
            }
        } else {
            onConfigReady()
        }
    }

    /**
     * The maintenance gate is checked before the version gate, and either one returns before ads
     * or the site load. For example, with VERSION_CODE 5 and minVersionCode 7, only the update
     * overlay shows. A null config skips both gates and the ads, and the site loads.
     */
    private fun onConfigReady() {
        val cfg = config

        // Maintenance gate
        if (cfg != null && cfg.maintenanceEnabled) {
            showMaintenance(cfg.maintenanceMessage)
            return
        }

        // Force update gate
        if (cfg != null && BuildConfig.VERSION_CODE < cfg.minVersionCode) {
            showUpdateRequired(cfg.updateUrl)
            return
        }

        if (cfg != null) setupAds(cfg)

        loadSite()
    }

    // ---- WebView setup ----

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
            // With this mode, a secure page's plain-HTTP subresources are blocked rather than
            // loaded.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportMultipleWindows(false)
            mediaPlaybackRequiresUserGesture = false
            // Append our tag to the user-agent so the website can detect the Android app
            userAgentString = "$userAgentString QuavoRiaApp/1.0.0"
        }

        // Allow JavaScript on the website to call into native Android code.
        // The website can use: window.AndroidBridge.saveImage(base64Data, filename)
        webView.addJavascriptInterface(WebAppInterface(this), "AndroidBridge")

        // Returning true from shouldOverrideUrlLoading cancels the WebView navigation, and false
        // lets the WebView load the URL itself.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val scheme = request.url.scheme ?: ""
                return when (scheme) {
                    "quavoria" -> {
                        // Deep link handling (quavoria://)
                        if (request.url.host == "notifications") {
                            startActivity(Intent(this@MainActivity, NotificationSettingsActivity::class.java))
                        }
                        true
                    }
                    "mailto", "tel", "intent", "whatsapp" -> {
                        // When no app handles the scheme, startActivity throws and the link is
                        // silently dropped, but it is still consumed, so the WebView never tries
                        // to load it.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, request.url))
                        } catch (_: Exception) {}
                        true
                    }
                    else -> {
                        // External domain links open in the external browser; same domain stays in WebView
                        val host = Uri.parse(BuildConfig.SITE_URL).host
                        // The host is compared exactly and with case sensitivity, so a subdomain
                        // of the site counts as external and opens outside the app.
                        if (request.url.host != host) {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, request.url))
                            } catch (_: Exception) {}
                            true
                        } else false
                    }
                }
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                lastAttemptedUrl = url
                // Clearing the flag here lets a new load show content again after an earlier
                // failure.
                mainFrameFailed = false
                topProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // The progress bar and refresh spinner are cleared before the failure check, so a
                // failed load also stops them.
                super.onPageFinished(view, url)
                topProgressBar.visibility = View.GONE
                swipeRefresh.isRefreshing = false
                // A failed main-frame load also finishes; it keeps the offline overlay and counts
                // no page.
                if (mainFrameFailed) return
                hideOverlay(offlineOverlay)
                maybeShowInterstitial()
            }

            // Errors for images, scripts and other subresources are ignored, leaving the partly
            // loaded page visible.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only show full-screen error for main frame failures
                if (request.isForMainFrame) {
                    mainFrameFailed = true
                    showOffline()
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                topProgressBar.progress = newProgress
                // Hides the bar on full progress, even if onPageFinished has not been called yet.
                if (newProgress >= 100) topProgressBar.visibility = View.GONE
            }

            override fun onShowFileChooser(
                webView: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams
            ): Boolean {
                // Stored before launching so the result callback can answer it; if the launch
                // throws, it is cleared and false tells the WebView no chooser is showing.
                filePathCallback = callback
                // createIntent builds the picker from the page's file input settings, and
                // CATEGORY_OPENABLE keeps results to content that can be opened as a stream.
                val intent = params.createIntent()
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                return try {
                    fileChooserLauncher.launch(intent)
                    true
                } catch (e: Exception) {
                    filePathCallback = null
                    false
                }
            }
        }
    }

    /**
     * Without a connection, the offline overlay shows instead of a load; its Retry falls back to
     * SITE_URL because no page has started yet.
     */
    private fun loadSite() {
        if (!NetworkUtils.isOnline(this)) {
            showOffline()
            return
        }
        // Handle deep link URL from the intent (only pages of the site itself)
        val targetUrl = intent?.getStringExtra("open_url")?.takeIf { isSiteUrl(it) }
            ?: BuildConfig.SITE_URL
        webView.loadUrl(targetUrl)
    }

    private fun isSiteUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val siteHost = Uri.parse(BuildConfig.SITE_URL).host
        // Requires https and a non-null host that matches the SITE_URL host, ignoring case.
        return uri.scheme.equals("https", ignoreCase = true) &&
            uri.host != null && uri.host.equals(siteHost, ignoreCase = true)
    }

    // ---- Notification permission (Android 13+) ----

    private fun requestNotificationPermissionIfNeeded() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // ---- Offline overlay ----

    private fun showOffline() {
        val cfg = config
        // Each call rewrites the texts and replaces the Retry listener, so repeated failures never
        // stack listeners.
        offlineOverlay.findViewById<TextView>(R.id.offlineTitle).text =
            cfg?.offlineTitle ?: getString(R.string.offline_title_default)
        offlineOverlay.findViewById<TextView>(R.id.offlineMessage).text =
            cfg?.offlineMessage ?: getString(R.string.offline_message_default)

        // Retry only hides the overlay when a connection is reported; the reload may still fail
        // and bring the overlay back through onReceivedError.
        offlineOverlay.findViewById<Button>(R.id.offlineRetryButton).setOnClickListener {
            if (NetworkUtils.isOnline(this)) {
                hideOverlay(offlineOverlay)
                val url = lastAttemptedUrl ?: BuildConfig.SITE_URL
                webView.loadUrl(url)
            } else {
                Toast.makeText(this, "Still no connection — try again.", Toast.LENGTH_SHORT).show()
            }
        }
        showOverlay(offlineOverlay)
    }

    // ---- Maintenance overlay ----

    private fun showMaintenance(message: String) {
        maintenanceOverlay.findViewById<TextView>(R.id.maintenanceMessage).text = message
        // Retry refetches the config, and if maintenance is off, onConfigReady runs both gates
        // again, so the update overlay can still follow.
        maintenanceOverlay.findViewById<Button>(R.id.maintenanceRetryButton).setOnClickListener {
            // Refetch config — if maintenance is off, reload the WebView normally
            lifecycleScope.launch {
                config = withContext(Dispatchers.IO) { RemoteConfigFetcher.fetchSync() }
                val stillMaintenance = config?.maintenanceEnabled == true
                if (!stillMaintenance) {
                    hideOverlay(maintenanceOverlay)
                    onConfigReady()
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "Still under maintenance — check back shortly.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        showOverlay(maintenanceOverlay)
    }

    // ---- Update required overlay ----

    private fun showUpdateRequired(updateUrl: String) {
        // A blank update URL leaves the button inert; this overlay has no dismiss path, and the
        // site is never loaded behind it.
        updateOverlay.findViewById<Button>(R.id.updateNowButton).setOnClickListener {
            if (updateUrl.isNotBlank()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)))
            }
        }
        showOverlay(updateOverlay)
    }

    // ---- Overlay helpers ----

    private fun showOverlay(view: View) { view.visibility = View.VISIBLE }
    private fun hideOverlay(view: View) { view.visibility = View.GONE }

    // ---- Swipe to refresh ----

    private fun setupSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark)
        swipeRefresh.setOnRefreshListener {
            if (NetworkUtils.isOnline(this)) {
                webView.reload()
            } else {
                // When offline, no page load happens, so no onPageFinished arrives to stop the
                // spinner; it is stopped here instead.
                swipeRefresh.isRefreshing = false
                showOffline()
            }
        }
    }

    // ---- Double-back to exit ----

    private fun setupBackPress() {
        // Registered with the activity as lifecycle owner, so the callback is active only while
        // the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Web history comes first, then a second press within the window, then the
                // warning. For example, a press at 0s shows the toast, a press at 1.5s finishes
                // the activity, and a press after 2s only warns again.
                when {
                    ::webView.isInitialized && webView.canGoBack() -> webView.goBack()
                    backPressedOnce -> finish()
                    else -> {
                        backPressedOnce = true
                        val msg = config?.exitConfirmMessage ?: getString(R.string.exit_confirm_default)
                        Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
                        exitHandler.postDelayed({ backPressedOnce = false }, 2000)
                    }
                }
            }
        })
    }

    // ---- Ads ----

    private fun setupAds(cfg: RemoteConfig) {
        // The banner container is made visible only when an ad loads and is hidden again on a load
        // failure, so no empty space shows.
        if (!cfg.adsEnabled) return

        // Bottom banner
        if (cfg.bannerUnitId.isNotBlank()) {
            val adView = AdView(this)
            adView.adUnitId = cfg.bannerUnitId
            adView.setAdSize(AdSize.BANNER)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() { bannerContainer.visibility = View.VISIBLE }
                override fun onAdFailedToLoad(error: LoadAdError) { bannerContainer.visibility = View.GONE }
            }
            bannerContainer.addView(adView)
            adView.loadAd(AdRequest.Builder().build())
        }

        // Interstitial
        if (cfg.interstitialUnitId.isNotBlank()) {
            // Preloads the first interstitial so one may be ready when the page-load threshold is
            // reached.
            loadInterstitial(cfg.interstitialUnitId)
        }
    }

    /**
     * Keeps at most one loaded ad in interstitialAd; a failed load clears it, so a null means no
     * ad is ready to show.
     */
    private fun loadInterstitial(unitId: String) {
        InterstitialAd.load(this, unitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { interstitialAd = ad }
            override fun onAdFailedToLoad(error: LoadAdError) { interstitialAd = null }
        })
    }

    /**
     * Counts only successful page finishes. For example, with interstitialEveryNPages 3, the third
     * finish resets the counter and shows an ad if one is loaded. A value of 0 or below is treated
     * as 1, meaning every page.
     */
    private fun maybeShowInterstitial() {
        val cfg = config ?: return
        if (!cfg.adsEnabled || cfg.interstitialUnitId.isBlank()) return
        pageLoadsSinceInterstitial++
        val freq = cfg.interstitialEveryNPages.coerceAtLeast(1)
        if (pageLoadsSinceInterstitial >= freq) {
            // The counter resets even when no ad is loaded yet, so the next chance comes after
            // another full cycle of page loads.
            pageLoadsSinceInterstitial = 0
            interstitialAd?.apply {
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // A replacement ad is requested only after the shown one is dismissed.
                        loadInterstitial(cfg.interstitialUnitId)
                    }
                }
                show(this@MainActivity)
                // Cleared right after showing, because an interstitial object is shown only once,
                // and the next comes from the reload on dismissal.
                interstitialAd = null
            }
        }
    }

    override fun onDestroy() {
        // The AdView is destroyed and detached from the layout before the activity is torn down.
        (bannerContainer.getChildAt(0) as? AdView)?.destroy()
        bannerContainer.removeAllViews()
        super.onDestroy()
    }

    /**
     * JavaScript bridge exposed to the website as window.AndroidBridge.
     * The website calls these methods to trigger native Android functionality.
     */
    class WebAppInterface(private val activity: MainActivity) {

        /**
         * Saves a base64-encoded image to the device's Pictures folder.
         *
         * @param base64Data  The image data encoded as a base64 string (no data:image prefix)
         * @param filename    The suggested filename
         */
        @JavascriptInterface
        fun saveImage(base64Data: String, filename: String) {
            // Bridge methods are called off the UI thread, so the dialog is built and shown on the
            // UI thread.
            activity.runOnUiThread {
                // Confirm with the user before saving
                AlertDialog.Builder(activity)
                    .setTitle("Save image")
                    .setMessage("Save this lineup image to your device?")
                    .setPositiveButton("Save") { _, _ ->
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Before Android 10, without write permission the save is parked in
                            // pendingSave and runs from the permission callback after the user
                            // answers.
                            activity.pendingSave = { performSave(base64Data, filename) }
                            activity.storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        } else performSave(base64Data, filename)
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        }

        /**
         * Any exception, such as malformed base64 from Base64.decode or a failed write, ends in
         * the failure toast instead of crashing the bridge call.
         */
        private fun performSave(base64Data: String, filename: String) {
            try {
                val bytes = Base64.decode(base64Data, Base64.DEFAULT)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ — use MediaStore (no permission needed)
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // On Android 10+ files go to Pictures/QuavoRia, but older versions
                        // write straight into Pictures.
                        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/QuavoRia")
                    }
                    // On Android 10 and later, the MediaStore row is inserted first and the bytes
                    // are streamed into it; a null URI means the insert failed and is reported as
                    // failure.
                    val uri = activity.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                    )
                    uri?.let {
                        activity.contentResolver.openOutputStream(it)?.use { stream ->
                            stream.write(bytes)
                        }
                        showResult(true)
                    } ?: showResult(false)
                } else {
                    // Android 9 and below — legacy file path
                    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // Keep only the last path segment so the page cannot write outside Pictures
                    val file = File(dir, File(filename).name)
                    // Writes into the public Pictures directory and overwrites any existing file
                    // with the same name.
                    FileOutputStream(file).use { it.write(bytes) }
                    showResult(true)
                }
            } catch (e: Exception) {
                showResult(false)
            }
        }

        /**
         * runOnUiThread runs immediately when already on the UI thread, as it is when called from
         * the dialog, so the toast shows without delay.
         */
        private fun showResult(success: Boolean) {
            activity.runOnUiThread {
                Toast.makeText(
                    activity,
                    if (success) "Saved to Pictures" else "Couldn't save the image — please try again",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
