package com.quavoria.app

import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.messaging.FirebaseMessaging
import com.quavoria.app.databinding.ActivityNotificationSettingsBinding
import com.quavoria.app.databinding.RowNotificationToggleBinding

/**
 * Which push notifications the user wants. Each row's switch is kept in SharedPreferences under its
 * topic's name and subscribes to or unsubscribes from that topic.
 */
class NotificationSettingsActivity : AppCompatActivity() {

    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNotificationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)

        binding.backButton.setOnClickListener { finish() }

        bindRow(binding.rowArticles, "articles", "New articles", "News and stories from the site")
        bindRow(binding.rowGoals, "goals", "Goals", "Every goal in a live match")
        bindRow(binding.rowLivestream, "livestream", "Livestreams", "When a livestream starts")
        bindRow(binding.rowReminders, "reminders", "Match reminders", "Shortly before kick-off")
        bindRow(binding.rowResults, "results", "Results", "The final score of each match")
    }

    private fun bindRow(row: RowNotificationToggleBinding, topic: String, title: String, subtitle: String) {
        row.rowTitle.text = title
        row.rowSubtitle.text = subtitle
        // Off until the user turns it on. The kept choice is shown before the listener is set, so
        // showing it subscribes nothing.
        row.rowSwitch.isChecked = prefs.getBoolean(topic, false)
        row.rowSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean(topic, isChecked).apply()
            if (isChecked) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            }
        }
    }

    companion object {
        private const val PREFS_NAME = "notification_settings"
    }
}
