package bookingcar.bookingcar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The WebView provider's part of FileChooserParams.parseResult, which Robolectric leaves out: the
 * picked item's URI, or null when nothing was picked.
 */
@Implements(WebChromeClient.FileChooserParams::class)
class FileChooserHost {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
