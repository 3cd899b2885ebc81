/*
 * Launches MainActivity once on an online host and prints what its screen shows: the activity and
 * application classes, the url the WebView loaded, and the title of any showing dialog. It asserts
 * nothing.
 */
package bookingcar.bookingcar

import android.webkit.WebView

import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The README's start command: MainActivity on an online host, and what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun start() {
        Host.online()
        val activity = Host.launch().get()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        // Waits up to 15 seconds rather than Host's default ten. If no load happens in time, the
        // url prints as null.
        Host.idleUntil(15_000) { shadowOf(webView).lastLoadedUrl != null }
        println("Activity: ${activity.javaClass.name} (${activity.application.javaClass.name})")
        println("WebView URL: ${shadowOf(webView).lastLoadedUrl}")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("Dialog: ${if (dialog?.isShowing == true) shadowOf(dialog).title else "none"}")
    }
}
