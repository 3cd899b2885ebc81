// Stand-in for Google Analytics for Firebase (needs Google Play services and Google's servers):
// logEvent writes the event and its parameters to the log instead of sending them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "$name ${params?.let(::describe)}")
    }

    private fun describe(bundle: Bundle): String =
        bundle.keySet().sorted().joinToString(", ", "{", "}") { key ->
            @Suppress("DEPRECATION")
            when (val value = bundle.get(key)) {
                is Array<*> -> "$key=" + value.joinToString(", ", "[", "]") {
                    if (it is Bundle) describe(it) else it.toString()
                }
                else -> "$key=$value"
            }
        }

    companion object {
        const val TAG = "FirebaseAnalytics"

        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
