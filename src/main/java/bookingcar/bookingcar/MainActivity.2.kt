package bookingcar.bookingcar

import android.os.Build
import android.webkit.WebView

/**
 * Fixes the app version inside the string; only the device and WebView details vary.
 */
internal fun buildCustomUserAgent(): String {
    val androidVersion = "Android ${Build.VERSION.RELEASE}"
    val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
    val webViewVersionInfo = "WebView/${getWebViewVersion()}"

    return "BookingCar2 mobileApp Android/2.0.10 (Device: $androidVersion, $deviceInfo; $webViewVersionInfo)"
}

private fun getWebViewVersion(): String {
    return try {
        val webViewPackageInfo = WebView.getCurrentWebViewPackage()
        val fullVersionText = webViewPackageInfo?.versionName ?: "unknown"
        val versionSplit = fullVersionText.split(".")
        // Keeps major.minor only: "120.0.6099.230" becomes "120.0"; "unknown" passes through
        // unchanged.
        versionSplit.take(2).joinToString(".")
    } catch (e: Exception) {
        "unknown"
    }
}
