/*
 * Checks push handling. FirebaseService turns each incoming message into a notification that opens
 * MainActivity with the message's url. A launch logs the messaging token. Notifications are read
 * back through the shadow NotificationManager, and the saved Intent inside the content
 * PendingIntent shows where a tap leads.
 */
package bookingcar.bookingcar

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log

import bookingcar.bookingcar.services.FirebaseService

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val url = "https://de.rental-eu.example/booking/42"

    /**
     * Each test message carries the url in its data map and a notification part with title and
     * body.
     */
    private fun message(title: String, body: String) =
        RemoteMessage(mapOf("url" to url), RemoteMessage.Notification(title, body))

    @Test
    fun pushMessageBecomesANotificationThatOpensTheApp() {
        // Built through Robolectric so the service has its application context.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A data-only message is shown too, and the next message's notification opens its own url.
        service.onMessageReceived(RemoteMessage(mapOf("url" to "$url/earlier"), null))
        // The data-only message still posts one notification, with no title.
        assertNull(shadowOf(shadowOf(manager).allNotifications.single()).contentTitle)
        service.onMessageReceived(message("Your car is ready", "Pick it up at 10:00"))

        assertNotNull(manager.getNotificationChannel("Default"))
        // Still a single notification, so the second message replaced the first; both are posted
        // under id 0.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Your car is ready", shadowOf(posted).contentTitle)
        assertEquals("Pick it up at 10:00", shadowOf(posted).contentText)
        assertEquals(R.mipmap.ic_launcher, posted.smallIcon.resId)
        // Auto-cancel: a tap removes the notification.
        assertTrue(posted.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
        assertNotNull(shadowOf(manager).getNotification(0))
        // savedIntent is the Intent the PendingIntent wraps. Its url extra comes from the second
        // message, not the earlier one.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        assertEquals(url, opens.getStringExtra("url"))
        // CLEAR_TOP brings an existing MainActivity to the front instead of stacking a new one.
        assertTrue(opens.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun launchLogsThePushToken() {
        Host.online()
        Host.launch()

        // The Task here completes when it is built and calls listeners at once. So the token is
        // logged during launch, as exactly one debug line under the Firebase tag.
        val token = FirebaseMessaging.getInstance().token.result
        val logged = ShadowLog.getLogsForTag("Firebase").single()
        assertEquals(Log.DEBUG, logged.type)
        assertEquals("Token: $token", logged.msg)
    }
}
