/*
 * Exposes methods that page JavaScript can call once the object is added to a WebView: showing and
 * hiding a loader over the given view, and downloading a PDF by URL. download checks storage
 * permission first. With permission, CustomFileManager fetches the file, and the result either
 * opens an app chooser for the PDF or shows a server-error alert. Without it, the loader is
 * stopped and an alert offers to open the permission settings.
 */
package bookingcar.bookingcar.CustomControls

import android.content.Intent
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import bookingcar.bookingcar.R
import bookingcar.bookingcar.utilities.AlertDisplayer
import bookingcar.bookingcar.utilities.LoaderHelper
import bookingcar.bookingcar.utilities.PermissionsHelper
import bookingcar.bookingcar.utilities.RequestStatus

class CustomWebInterface(val view: ViewGroup){
    @JavascriptInterface
    fun startLoader() {
        LoaderHelper.startLoader(view)
    }

    @JavascriptInterface
    fun endLoader() {
        LoaderHelper.stopLoader(view)
    }

    @JavascriptInterface
    fun download(url: String) {
        val context = view.context
        if (PermissionsHelper.checkStoragePermisson(context)){
            CustomFileManager.handlePdf(context, url) { status, uri ->
                LoaderHelper.stopLoader(view)
                if (status == RequestStatus.Fail) {
                    // show error
                    AlertDisplayer.displayAlert(view.context,
                        context.getString(R.string.server_error_message),
                        context.getString(R.string.server_error_title))
                } else {
                    // open pdf
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(uri, "application/pdf")
                    // Lets the chosen viewer read the FileProvider content URI, which it couldn't
                    // open otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val openPdfIntent = Intent.createChooser(intent, "open file")
                    view.context?.startActivity(openPdfIntent)

                }
            }
        } else {
            LoaderHelper.stopLoader(view)
            AlertDisplayer.displayAlert(context, context.getString(R.string.permission_message),
                neutralCaption = context.getString(R.string.neutral_caption),
                negativeCaption = context.getString(R.string.negative_caption),
                neutralCallback = {
                    PermissionsHelper.openPermissionSettings(context)
                })

        }

    }

}
