package com.quavoria.app

import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Fetches the remote config JSON with a blocking `execute()` call.
 *
 * Any failure (no network, HTTP error, absent or false `success` flag,
 * unparsable JSON, timeout) is reported as a `null` result.
 */
object RemoteConfigFetcher {
    /** The config endpoint; the system property quavoria.config.url points runs and tests elsewhere. */
    private val CONFIG_URL get() = System.getProperty("quavoria.config.url") ?: BuildConfig.CONFIG_URL

    /**
     * The connect and read timeouts apply separately, so a call can last longer than 8 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /** Blocking; returns null on any failure. */
    fun fetchSync(): RemoteConfig? {
        return try {
            val request = Request.Builder().url(CONFIG_URL).get().build()
            // use closes the response on every path, including the early returns.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val body = response.body()?.string() ?: return null
                // Malformed JSON throws here, and the catch below turns that into null.
                val json = JSONObject(body)
                if (!json.optBoolean("success", false)) return null
                RemoteConfig.fromJson(json)
            }
        } catch (e: Exception) {
            null
        }
    }
}
