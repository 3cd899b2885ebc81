/*
 * Turns each incoming Firebase Cloud Messaging message into a high-priority system notification.
 * Tapping the notification opens MainActivity with the message's "url" data entry passed as an
 * extra. The notification channel is created on every message, which is harmless because creating
 * an existing channel again leaves it in place. Every message posts with the same notification id,
 * so a new notification replaces the previous one rather than stacking.
 */
package bookingcar.bookingcar.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import bookingcar.bookingcar.MainActivity
import bookingcar.bookingcar.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Must equal the id of the channel created below, or the notification has no channel to be
        // posted on.
        val channelId = "Default"

        val intent = Intent(this, MainActivity::class.java)
            .apply {
                // If MainActivity is already in the task, the activities above it are finished and
                // the existing instance receives the intent.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Without a "url" key in the data payload the extra is null, so MainActivity must
                // handle its absence.
                putExtra("url", remoteMessage.data["url"])
            }

        // FLAG_IMMUTABLE is required from Android 12 on. ONE_SHOT lets this intent fire only once;
        // UPDATE_CURRENT gives a pending intent left from an earlier message this message's url.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(remoteMessage.notification?.title)
            .setContentText(remoteMessage.notification?.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setTicker("Notification")
            .setVibrate(longArrayOf(500, 500, 500,500))

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(
            channelId,
            "Default channel",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager.createNotificationChannel(notificationChannel)
        // The fixed id 0 means each message replaces the notification currently shown.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
