/*
 * Exposes loader and PDF-download calls to JavaScript running in a WebView that is hosted inside
 * the given ViewGroup. The two loader methods pass straight through to LoaderHelper, which keeps
 * the overlay state. download first checks storage permission. It then hands the URL to
 * CustomFileManager.handlePdf, and the callback either shows a server-error alert or opens the
 * returned Uri as a PDF through an app chooser.
 */
package bookingcar.bookingcar.analytics

import android.content.Intent
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import bookingcar.bookingcar.R
import bookingcar.bookingcar.utilities.AlertDisplayer
import bookingcar.bookingcar.utilities.LoaderHelper
import bookingcar.bookingcar.utilities.PermissionsHelper
import bookingcar.bookingcar.utilities.RequestStatus

class CustomWebInterface(val view: ViewGroup) {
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
        // Without this permission the request never reaches handlePdf, and the else branch shows
        // the settings prompt instead.
        if (PermissionsHelper.checkStoragePermisson(context)) {
            CustomFileManager.handlePdf(context, url) { requestStatus, destUri ->

                LoaderHelper.stopLoader(view)

                // On Fail, return@handlePdf ends the lambda after the alert, so no viewer intent
                // is built for an unusable Uri.
                if (requestStatus == RequestStatus.Fail) {
                    return@handlePdf AlertDisplayer.displayAlert(
                        view.context,
                        context.getString(R.string.server_error_message),
                        context.getString(R.string.server_error_title)
                        )
                }

                val intent = Intent(Intent.ACTION_VIEW)

                intent.setDataAndType(
                    destUri,
                    "application/pdf"
                )

                // Lets the app the user picks read destUri, which this app owns, for the duration
                // of that activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // A chooser is shown even if only one PDF viewer is installed.
                val openPdfIntent = Intent.createChooser(intent, "open file")
                view.context?.startActivity(openPdfIntent)
            }
        } else {
            // Without storage permission no download starts. The neutral button of the alert opens
            // the permission settings. The alert is shown on the UI thread, as the loader's views are.
            LoaderHelper.stopLoader(view)
            view.post { AlertDisplayer.displayAlert(
                context,
                context.getString(R.string.permission_message),
                neutralCaption = context.getString(R.string.neutral_caption),
                negativeCaption = context.getString(R.string.negative_caption),
                neutralCallback = { PermissionsHelper.openPermissionSettings(context) }
            ) }
        }
    }
}
