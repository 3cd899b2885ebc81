/*
 * Chooses the server host from the country part of the default locale and builds the base URL and
 * loading text from it. The country is the text after the first "_", so "en_US" gives "US". A
 * locale with no country, such as "de", yields the whole string "de", which matches no case, so
 * the else host is used.
 */
package bookingcar.bookingcar.utilities

import bookingcar.bookingcar.R

import java.util.Locale

class Locales {
    companion object {
        private fun getHost() =
            when (Locale.getDefault().toString().substringAfter("_")) {
                "US" -> "www.rental-us.example/"
                "RU" -> "www.rental-ru.example/"
                "DE" -> "de.rental-eu.example/"
                "IT" -> "it.rental-eu.example/"
                "ES" -> "es.rental-eu.example/"
                "FR" -> "fr.rental-eu.example/"
                "UA" -> "www.rental-ua.example/"
                else -> "www.rental-eu.example/"
            }

        val qa = false

        fun getUrl() =
            when (qa) {
                true -> "${
                    if (getHost()
                            .substringAfter("www.") == "rental-ru.example/"
                    ) "https" else "http"
                }://qa.${getHost().substringAfter("www.")}"

                false -> "https://${getHost()}"
            }

        fun getLoadingTitle() =
            if (Locale.getDefault().toString().substringAfter("_") == "RU")
                R.string.loading
            else
                R.string.loading
    }
}
