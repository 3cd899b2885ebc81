/*
 * Subclasses FileProvider unchanged, inheriting its content URI sharing for files.
 */
package bookingcar.bookingcar.analytics

import androidx.core.content.FileProvider

class CustomFileProvider : FileProvider()
