package bookingcar.bookingcar

import android.Manifest
import android.webkit.WebView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertTrue(webView.settings.userAgentString.startsWith("BookingCar2 mobileApp Android/2.0.10"))
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertNotNull(shadowOf(webView).getJavascriptInterface("ok"))
        assertNotNull(shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface"))
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
    }
}
