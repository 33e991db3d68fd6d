/*
 * Tests RemoteConfig.fromJson directly on JSONObject input, comparing whole objects so any field
 * read from the wrong section or key, or given the wrong default, fails equality.
 */
package com.quavoria.app

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RemoteConfigTest {

    @Test
    fun eachFieldIsReadFromItsSection() {
        val config = RemoteConfig.fromJson(JSONObject("""{
            "site": {"primary_color": "#112233"},
            "branding": {"splash_image_url": "https://img.example/s.png", "splash_bg_color": "#445566",
                         "logo_image_url": "https://img.example/l.png"},
            "ads": {"enabled": false, "admob_app_id": "app", "banner_unit_id": "b", "interstitial_unit_id": "i",
                    "rewarded_unit_id": "r", "interstitial_every_n_pages": 7},
            "version": {"latest_version_code": 5, "min_version_code": 3, "update_url": "https://store.example"},
            "maintenance": {"enabled": true, "message": "Down"},
            "offline_screen": {"title": "T", "message": "M"},
            "exit_confirm_message": "Bye"
        }"""))
        // Arguments follow the order of RemoteConfig's constructor, so reordering its fields means
        // reordering these lists too.
        assertEquals(
            RemoteConfig("#112233", "https://img.example/s.png", "#445566", "https://img.example/l.png",
                false, "app", "b", "i", "r", 7, 5, 3, "https://store.example", true, "Down", "T", "M", "Bye"),
            config,
        )
    }

    @Test
    fun missingOrMistypedSectionsFallBackToTheDefaults() {
        val defaults = RemoteConfig("#BB0000", null, "#BB0000", null, true, "", "", "", "", 4, 1, 1, "", false, "",
            "You're Offline", "Check your internet connection and try again.", "Press back again to close the app")
        assertEquals(defaults, RemoteConfig.fromJson(JSONObject("{}")))
        // A section of the wrong JSON type, here a string, an array or a number, is treated as
        // absent rather than throwing.
        assertEquals(defaults, RemoteConfig.fromJson(JSONObject("""{"ads": "off", "version": [2], "maintenance": 1}""")))
    }

    @Test
    fun blankOrNullImageUrlsMeanNoImage() {
        // A whitespace-only URL and an explicit JSON null both become Kotlin null, so the splash
        // tries no download for them.
        val config = RemoteConfig.fromJson(JSONObject("""{"branding": {"splash_image_url": " ", "logo_image_url": null}}"""))
        assertNull(config.splashImageUrl)
        assertNull(config.logoImageUrl)
    }
}
