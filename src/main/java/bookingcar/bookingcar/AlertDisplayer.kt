/*
 * Shows a titled message dialog that neither back, outside touches nor its single button can
 * close. The activity that opened it is the only thing that ends it.
 */
package bookingcar.bookingcar

import android.app.AlertDialog
import android.content.Context
import android.widget.Button

object AlertDisplayer {

    fun displayNonCancelableAlert(
        context: Context,
        message: String,
        title: String,
    ) {
        val alertDialog: AlertDialog =
            AlertDialog
                .Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ок", null)
                .create()

        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()

        // The button exists only once show() has run, so this must come after it. The safe call
        // skips the override if the button is missing.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            // Replaces the default dismiss, so the dialog stays open
        }
    }
}
