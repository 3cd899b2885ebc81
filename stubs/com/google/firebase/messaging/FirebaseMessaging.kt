// Stand-in for Firebase Cloud Messaging (Google's push service, which needs Google Play services
// and Google's servers): it hands out a registration token that it makes for this process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Task(registrationToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
