/*
 * Turns the remote config JSON into one immutable settings object. fromJson reads six nested
 * sections and one top-level key, and uses a fixed default for each field whose key is absent, so
 * callers never see a missing value except the two optional image URLs.
 */
package com.quavoria.app

import org.json.JSONObject

/**
 * App configuration delivered as JSON by the remote config endpoint. Every
 * field parsed in [fromJson] has an in-code default, so a partial response
 * still yields a usable config.
 */
data class RemoteConfig(
    val primaryColor: String,

    val splashImageUrl: String?,
    val splashBgColor: String,

    val logoImageUrl: String?,

    val adsEnabled: Boolean,
    val admobAppId: String,
    val bannerUnitId: String,
    val interstitialUnitId: String,
    val rewardedUnitId: String,
    val interstitialEveryNPages: Int,

    val latestVersionCode: Int,
    val minVersionCode: Int,
    val updateUrl: String,

    val maintenanceEnabled: Boolean,
    val maintenanceMessage: String,

    val offlineTitle: String,
    val offlineMessage: String,
    val exitConfirmMessage: String,
) {
    companion object {
        /**
         * Every field is read with opt calls, which return the given fallback instead of throwing
         * when a key is missing. For example, an ads section without interstitial_every_n_pages
         * yields 4.
         */
        fun fromJson(json: JSONObject): RemoteConfig {
            // A section that is absent, or is not a JSON object, becomes an empty JSONObject. The
            // lookups below then need no null checks and simply fall through to their defaults.
            val branding = json.optJSONObject("branding") ?: JSONObject()
            val ads = json.optJSONObject("ads") ?: JSONObject()
            val version = json.optJSONObject("version") ?: JSONObject()
            val maintenance = json.optJSONObject("maintenance") ?: JSONObject()
            val offlineScreen = json.optJSONObject("offline_screen") ?: JSONObject()
            val site = json.optJSONObject("site") ?: JSONObject()

            // primary_color comes from site, the splash colour and images from branding, and
            // exit_confirm_message from the top level. For example, {"success":true} alone gives
            // ads enabled, no images and #BB0000 for both colours.
            return RemoteConfig(
                primaryColor = site.optString("primary_color", "#BB0000"),
                // Blank values and the literal "null" mean no image
                splashImageUrl = branding.optString("splash_image_url", null)
                    ?.takeIf { it.isNotBlank() && it != "null" },
                splashBgColor = branding.optString("splash_bg_color", "#BB0000"),
                logoImageUrl = branding.optString("logo_image_url", null)
                    ?.takeIf { it.isNotBlank() && it != "null" },
                adsEnabled = ads.optBoolean("enabled", true),
                admobAppId = ads.optString("admob_app_id", ""),
                bannerUnitId = ads.optString("banner_unit_id", ""),
                interstitialUnitId = ads.optString("interstitial_unit_id", ""),
                rewardedUnitId = ads.optString("rewarded_unit_id", ""),
                interstitialEveryNPages = ads.optInt("interstitial_every_n_pages", 4),
                latestVersionCode = version.optInt("latest_version_code", 1),
                minVersionCode = version.optInt("min_version_code", 1),
                updateUrl = version.optString("update_url", ""),
                maintenanceEnabled = maintenance.optBoolean("enabled", false),
                maintenanceMessage = maintenance.optString("message", ""),
                offlineTitle = offlineScreen.optString("title", "You're Offline"),
                offlineMessage = offlineScreen.optString(
                    "message",
                    "Check your internet connection and try again."
                ),
                exitConfirmMessage = json.optString(
                    "exit_confirm_message",
                    "Press back again to close the app"
                ),
            )
        }
    }
}
