/*
 * Asks Firebase Messaging for the device token without blocking. It only logs the token or the
 * failure, and nothing is stored or returned.
 */
package bookingcar.bookingcar

import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

object FirebaseAnalyticsHelper {

    fun setupFirebaseToken() {
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    Log.d("Firebase", "Token: ${it.result}")
                } else {
                    Log.w("Firebase", "Token fetch failed", it.exception)
                }
            }
    }

}
