/*
 * Holds FILE_UPLOAD, an app-wide integer constant, in a companion object.
 */
package bookingcar.bookingcar.utilities

class Constants {
    companion object {
        const val FILE_UPLOAD = 21
    }
}
