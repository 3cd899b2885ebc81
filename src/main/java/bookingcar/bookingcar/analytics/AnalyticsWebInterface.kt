/*
 * Lets JavaScript in a WebView log Firebase Analytics events by passing an event name and a JSON
 * object string. logEvent parses the string and uses putAll to copy each top-level key into a
 * Bundle by its type. An "items" array becomes an array of Bundles, and any other array is stored
 * as its JSON text. Values of other types, such as booleans or nested objects, are only logged as
 * warnings.
 */
package bookingcar.bookingcar.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class AnalyticsWebInterface(val context: Context) {

    private val analytics = FirebaseAnalytics.getInstance(context)

    companion object {
        const val TAG = "AnalyticsWebInterface"
    }

    /**
     * Only methods with this annotation are callable from page JavaScript. If jsonParams is not a
     * valid JSON object, JSONObject throws and no event is logged.
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        val param = Bundle()
        JSONObject(jsonParams).apply {
            param.putAll(json = this)
        }
        analytics.logEvent(name, param)
    }

    private fun Bundle.putAll(json: JSONObject) {
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Double -> {
                    val format = "%.2f".format(locale = Locale.ROOT, value)
                    putDouble(key, format.toDouble())
                }
                is Long -> putLong(key, value)

                // Specifically handle JSON arrays for 'items'
                is JSONArray -> {
                    // Every element must be a JSON object, since getJSONObject throws on anything
                    // else.
                    if (key == "items") {
                        val bundleArray = ArrayList<Bundle>()
                        for (i in 0 until value.length()) {
                            val itemJson = value.getJSONObject(i)
                            val itemBundle = Bundle()
                            // Only plain values are kept for each item; other types are skipped
                            itemJson.keys().forEach { itemKey ->
                                when (val itemValue = itemJson.get(itemKey)) {
                                    is String -> itemBundle.putString(itemKey, itemValue)
                                    is Int -> itemBundle.putInt(itemKey, itemValue)
                                    is Double -> {
                                        val format = "%.2f".format(locale = Locale.ROOT, itemValue)
                                        itemBundle.putDouble(itemKey, format.toDouble())
                                    }
                                    is Long -> itemBundle.putLong(itemKey, itemValue)
                                }
                            }
                            bundleArray.add(itemBundle)
                        }
                        // The item bundles are stored together as one parcelable array under the
                        // "items" key.
                        putParcelableArray(key, bundleArray.toTypedArray())
                    } else {
                        // Arrays under other keys are kept only as their JSON text.
                        putString(key, value.toString())
                    }
                }

                else -> Log.w(TAG, "Unsupported type for key: $key")
            }
        }
    }
}
