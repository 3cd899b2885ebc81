/*
 * Shows a standard AlertDialog with a message, an optional title, a neutral button captioned "OK"
 * by default, and an optional negative button. Each button runs its optional callback and then
 * closes the dialog. The context must be able to host a dialog, such as an Activity.
 */
package bookingcar.bookingcar.utilities

import android.app.AlertDialog
import android.content.Context

object AlertDisplayer {
    fun displayAlert(
        context: Context,
        message: String,
        title: String? = null,
        neutralCaption: String = "OK",
        negativeCaption: String? = null,
        neutralCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null
    ) {
        AlertDialog.Builder(context)
            .apply {
                setTitle(title)
                // A null caption leaves the negative button hidden, so callers that pass no
                // negativeCaption get a one-button dialog.
                setNegativeButton(negativeCaption){ _,_ ->
                    negativeCallback?.invoke()
                }
                setMessage(message)
                setNeutralButton(neutralCaption) { _, _ -> neutralCallback?.invoke() }
            }
            .create()
            .show()

    }
}
