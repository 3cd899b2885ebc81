/*
 * Every function opens the same private preferences file by name, so the background flag and saved
 * URL share one store and persist across process restarts.
 */
package bookingcar.bookingcar.utilities

import android.content.Context
import androidx.core.content.edit

// Lưu trạng thái đẩy nền của app và URL WebView trong SharedPreferences.
object WebViewPrefs {

    private const val PREF_NAME = "webview_prefs"
    private const val KEY_URL = "url"
    private const val KEY_APP_WAS_BACKGROUND = "app_was_background"

    fun markAppInBackground(context: Context) {
        // The core-ktx edit block commits with apply by default, so later reads see the value at
        // once while the disk write happens later.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                putBoolean(KEY_APP_WAS_BACKGROUND, true)
            }
    }

    fun markAppInForeground(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                putBoolean(KEY_APP_WAS_BACKGROUND, false)
            }
    }

    /**
     * Reads false until a mark function has run, and again after clear.
     */
    fun wasAppInBackground(context: Context): Boolean =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_APP_WAS_BACKGROUND, false)

    fun saveUrl(context: Context, url: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                putString(KEY_URL, url)
            }
    }

    /**
     * Returns null until saveUrl has stored a value, and again after clear.
     */
    fun getUrl(context: Context): String? =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_URL, null)

    /**
     * Drops both the URL and the background flag, since they live in one file.
     */
    fun clear(context: Context) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit {
                clear()
            }
    }
}
