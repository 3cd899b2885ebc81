/*
 * Inherits all FileProvider behaviour unchanged and adds no members.
 */
package bookingcar.bookingcar.CustomControls

import androidx.core.content.FileProvider

class CustomFileProvider:  FileProvider() {
}
