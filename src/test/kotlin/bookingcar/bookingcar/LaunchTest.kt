/*
 * Launches MainActivity once on an online host and checks the setup it leaves behind. It checks
 * the App application, no action bar, and a single network callback. It also checks the WebView's
 * user agent, scripting and storage settings and its two JavaScript interfaces, plus the start-up
 * permission request.
 */
package bookingcar.bookingcar

import android.Manifest
import android.os.Build
import android.webkit.WebView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchSetsUpTheWebView() {
        Host.online()
        val activity = Host.launch().get()

        assertTrue(activity.application is App)
        assertNull(activity.actionBar)
        // Exactly one callback, so launch registers the network monitor once.
        assertEquals(1, shadowOf(Host.connectivity).networkCallbacks.size)
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        // App name and version come first, then the Android release, maker and model from Build,
        // and last a WebView version that reads unknown here.
        assertEquals(
            "BookingCar2 mobileApp Android/2.0.10 (Device: Android ${Build.VERSION.RELEASE}, " +
                "${Build.MANUFACTURER} ${Build.MODEL}; WebView/unknown)",
            webView.settings.userAgentString,
        )
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertNotNull(shadowOf(webView).getJavascriptInterface("ok"))
        assertNotNull(shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface"))
        // Robolectric records the last permission request. Write-storage must be the only
        // permission in it.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
    }
}
