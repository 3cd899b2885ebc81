package bookingcar.bookingcar.analytics

import android.webkit.WebViewClient

/**
 * Adds no overrides; links open inside the app's WebView, as with any WebViewClient.
 */
class CustomWebViewClient : WebViewClient()
