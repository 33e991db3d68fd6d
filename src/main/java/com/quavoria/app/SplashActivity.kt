package com.quavoria.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.quavoria.app.databinding.ActivitySplashBinding

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher. It fetches the remote config off the main thread, caches it in [QuavoRiaApp], shows
 * the config's splash colour, image and logo, then opens [MainActivity] and finishes. A failed fetch
 * (null config) still opens MainActivity, which then fetches again.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        lifecycleScope.launch {
            val config = withContext(Dispatchers.IO) { RemoteConfigFetcher.fetchSync() }
            QuavoRiaApp.cachedConfig = config
            if (config != null) showBranding(binding, config)
            openMain()
        }
    }

    private suspend fun showBranding(binding: ActivitySplashBinding, config: RemoteConfig) {
        // A colour that does not parse leaves the layout's own background.
        runCatching { Color.parseColor(config.splashBgColor) }
            .onSuccess { binding.splashRoot.setBackgroundColor(it) }
        config.splashImageUrl?.let { loadImage(it) }?.let { binding.splashBackgroundImage.setImageBitmap(it) }
        config.logoImageUrl?.let { loadImage(it) }?.let { binding.splashLogo.setImageBitmap(it) }
    }

    /** Downloads and decodes an image on IO; null when either fails, so the splash goes on without it. */
    private suspend fun loadImage(url: String): Bitmap? = withContext(Dispatchers.IO) {
        runCatching {
            val connection = URL(url).openConnection().apply {
                connectTimeout = 8000
                readTimeout = 8000
            }
            connection.getInputStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    }

    /** Hands on the page that the app was opened for, if any; MainActivity decides whether to load it. */
    private fun openMain() {
        val main = Intent(this, MainActivity::class.java)
        intent.getStringExtra("open_url")?.let { main.putExtra("open_url", it) }
        startActivity(main)
        finish()
    }
}
