// Stand-in for Firebase Cloud Messaging's message (Google's push service): its data payload and
// its notification part.
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification?,
) {
    class Notification(val title: String?, val body: String?)
}
