package bookingcar.bookingcar.CustomControls

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import bookingcar.bookingcar.utilities.Constants

// Receive file url in activity result when the user choose the file
class CustomChromeWebClient: WebChromeClient() {
    /**
     * Hands the page's file callback to the owner, so the picked file can be passed back to the
     * page once the activity result arrives.
     */
    var filepathCallbackChanged: ((ValueCallback<Array<Uri>>?)->Unit)? = null
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        val intent = Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT)
        val activity = (webView?.context as? AppCompatActivity)
        // Nothing is launched if the WebView isn't hosted by an AppCompatActivity, and the WebView
        // cancels the request. Otherwise the pick comes back to that activity under request code FILE_UPLOAD.
        activity?.startActivityForResult(intent, Constants.FILE_UPLOAD)
        this.filepathCallbackChanged?.invoke(filePathCallback)
        return activity != null
    }
}
