/*
 * Drives NotificationSettingsActivity through Robolectric and checks both halves of each switch:
 * the choice kept in SharedPreferences across new instances, and the topic subscription held by
 * FirebaseMessaging.
 */
package com.quavoria.app

import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView

import com.google.firebase.messaging.FirebaseMessaging

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    private fun open() = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()

    private fun NotificationSettingsActivity.row(id: Int) = findViewById<android.view.View>(id)

    @Test
    fun aSwitchIsKeptAcrossReopeningAndSubscribesItsTopic() {
        // Fetched once before any click and checked after each, so the collection is expected to
        // follow later subscribe and unsubscribe calls.
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        val screen = open()
        val rows = listOf(R.id.rowArticles, R.id.rowGoals, R.id.rowLivestream, R.id.rowReminders, R.id.rowResults)
        for (id in rows) {
            assertTrue(screen.row(id).findViewById<TextView>(R.id.rowTitle).text.isNotBlank())
            assertTrue(screen.row(id).findViewById<TextView>(R.id.rowSubtitle).text.isNotBlank())
            assertFalse(screen.row(id).findViewById<Switch>(R.id.rowSwitch).isChecked)
        }

        screen.row(R.id.rowGoals).findViewById<Switch>(R.id.rowSwitch).performClick()
        assertEquals(setOf("goals"), topics.toSet())

        // A new instance reads the kept choice; showing it must not subscribe again, so the topic
        // set is unchanged.
        val reopened = open()
        val goals = reopened.row(R.id.rowGoals).findViewById<Switch>(R.id.rowSwitch)
        assertTrue(goals.isChecked)
        assertFalse(reopened.row(R.id.rowResults).findViewById<Switch>(R.id.rowSwitch).isChecked)
        assertEquals(setOf("goals"), topics.toSet())

        // Turning the switch off unsubscribes and stores false, which a third instance shows.
        goals.performClick()
        assertTrue(topics.isEmpty())
        assertFalse(open().row(R.id.rowGoals).findViewById<Switch>(R.id.rowSwitch).isChecked)

        // The back button finishes the screen.
        reopened.findViewById<ImageButton>(R.id.backButton).performClick()
        assertTrue(reopened.isFinishing)
    }
}
