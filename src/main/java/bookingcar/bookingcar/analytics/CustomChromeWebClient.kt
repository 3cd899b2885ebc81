/*
 * Declares a WebChromeClient subclass that changes none of its behavior.
 */
package bookingcar.bookingcar.analytics

import android.webkit.WebChromeClient

class CustomChromeWebClient : WebChromeClient()
