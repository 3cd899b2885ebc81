/*
 * Drives MainActivity under Robolectric through its start-up and lifecycle jobs. These are picking
 * the portal address from the API or from a saved page, blocking the screen while offline, saving
 * and restoring the page, following load progress, handling back, and answering the page's file
 * input. Each test first sets the network with Host.online or Host.offline. That must come before
 * Host.launch builds the activity, because it also clears the app's static flags. ApiServer
 * answers the domain request through a proxy, and FileChooserHost supplies the result parsing the
 * file test needs. tearDown restores the proxy and the locale, since tests change both for the
 * whole JVM.
 */
package bookingcar.bookingcar

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider

import bookingcar.bookingcar.utilities.WebViewPrefs

import java.time.Duration
import java.util.Locale

import okhttp3.mockwebserver.MockResponse

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileChooserHost::class])
class ActivityJobsTest {
    /**
     * Built per test instance, and it saves the current default ProxySelector at that point, so
     * stop in tearDown puts that selector back even for tests that never call start.
     */
    private val api = ApiServer()
    /**
     * Read before any test changes it, so tearDown can give later tests the locale they started
     * with.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        api.stop()
        Locale.setDefault(locale)
    }

    /**
     * Non-null asserted: after setup the layout must hold R.id.webView, and a missing view fails
     * the test here.
     */
    private val Activity.webView get() = findViewById<WebView>(R.id.webView)!!

    /**
     * The load waits on the domain request, which finishes off the main thread. So this runs the
     * main looper until the shadow WebView reports a load or Host's default ten seconds pass. It
     * returns the url, or null on timeout.
     */
    private fun awaitUrl(activity: Activity): String? {
        Host.idleUntil { shadowOf(activity.webView).lastLoadedUrl != null }
        return shadowOf(activity.webView).lastLoadedUrl
    }

    /**
     * ViewModelProvider gives back the same MainViewModel the activity holds. A non-null
     * loadingState is read here as the activity having asked the API for a domain.
     */
    private fun domainAsked(activity: MainActivity) =
        ViewModelProvider(activity)[MainViewModel::class.java].loadingState.value != null

    @Test
    fun portalAddressComesFromTheApiForTheDeviceLocale() {
        // The request below must carry this locale as the language tag de-DE.
        Locale.setDefault(Locale.GERMANY)
        // One answer; ApiServer queues a CONNECT-then-TLS step in front of it.
        api.start(MockResponse().setBody("""{"domain":"de.rental-eu.example"}"""))
        Host.online()

        val activity = Host.launch().get()

        assertEquals("https://de.rental-eu.example", awaitUrl(activity))
        // takeRequest returns requests in arrival order. First comes the proxy CONNECT, then the
        // tunnelled GET with the locale query.
        assertEquals("CONNECT api-host.example:443 HTTP/1.1", api.server.takeRequest().requestLine)
        assertEquals("/api/v1/get-domain?locale=de-DE", api.server.takeRequest().path)
    }

    @Test
    fun serverErrorLoadsTheDefaultPortal() {
        // The domain request gets a 500, so the activity must fall back to its default portal
        // address.
        api.start(MockResponse().setResponseCode(500))
        Host.online()

        val activity = Host.launch().get()

        assertEquals("https://www.rental-portal.example", awaitUrl(activity))
        // Two requests are one CONNECT plus the single GET that got the 500, so the failed request
        // is not repeated.
        assertEquals(2, api.server.requestCount)
    }

    @Test
    fun offlineBlocksTheScreenUntilTheNetworkIsBack() {
        api.start(MockResponse().setBody("""{"domain":"www.rental-eu.example"}"""))
        // No active network before launch, so the activity starts offline.
        Host.offline()
        val controller = Host.launch()
        // Runs the work the activity posted, which shows the connection-error dialog.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val activity = controller.get()
        assertEquals(activity.getString(R.string.connection_error_title), shadowOf(dialog).title)
        assertEquals(activity.getString(R.string.connection_error_message), shadowOf(dialog).message)
        // Not cancelable: back or a touch outside can't dismiss it.
        assertFalse(shadowOf(dialog).isCancelable)
        // Tapping the positive button while still offline must change nothing: the dialog stays,
        // the progress layout stays visible and no url is loaded.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pbLayout)!!.visibility)
        assertNull(shadowOf(activity.webView).lastLoadedUrl)

        // reconnect restores the network and calls onAvailable on every registered callback. The
        // activity is then expected to be recreated, so the controller holds a new instance.
        Host.reconnect()
        shadowOf(Looper.getMainLooper()).idle()

        val recreated = controller.get()
        assertTrue(recreated !== activity)
        assertEquals("https://www.rental-eu.example", awaitUrl(recreated))
    }

    @Test
    fun pageIsRestoredWhereLeftUnlessBlank() {
        Host.online()
        val first = Host.launch()
        first.pause()
        // Pausing makes the activity ask the page for its location. The test answers the callback
        // itself with a JSON string, quotes included, as WebView delivers it.
        assertEquals("window.location.href", shadowOf(first.get().webView).lastEvaluatedJavascript)
        shadowOf(first.get().webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"about:blank\"")
        // A blank page is not saved.
        assertNull(WebViewPrefs.getUrl(first.get()))

        // A second resume and pause give a new evaluation, and this one gets a real page.
        first.resume().pause()
        shadowOf(first.get().webView).lastEvaluatedJavascriptCallback
            .onReceiveValue("\"https://de.rental-eu.example/cars?id=3\"")
        // Launched while the first activity is only paused: the saved page loads directly and no
        // domain is requested.
        val second = Host.launch().get()

        assertEquals("https://de.rental-eu.example/cars?id=3", shadowOf(second.webView).lastLoadedUrl)
        assertFalse(domainAsked(second))
    }

    @Test
    fun returnFromBackgroundStartsFresh() {
        Host.online()
        val first = Host.launch()
        // Same start as the previous test, but here the first activity is also stopped once the
        // url is saved.
        first.pause()
        shadowOf(first.get().webView).lastEvaluatedJavascriptCallback
            .onReceiveValue("\"https://de.rental-eu.example/cars?id=3\"")
        first.stop()

        val second = Host.launch().get()

        // After a stop, the next launch asks for the domain again and the saved url is gone.
        assertTrue(domainAsked(second))
        assertNull(WebViewPrefs.getUrl(second))
    }

    @Test
    fun progressFollowsThePageAndAFullLoadShowsIt() {
        Host.online()
        val activity = Host.launch().get()
        // A saved url is put in place so the test can see a finished load remove it.
        WebViewPrefs.saveUrl(activity, "https://de.rental-eu.example/cars?id=3")
        val chrome = shadowOf(activity.webView).webChromeClient
        val progressLayout = activity.findViewById<View>(R.id.pbLayout)!!

        // Progress below 100 is copied straight to the bar.
        chrome.onProgressChanged(activity.webView, 40)
        assertEquals(40, activity.findViewById<ProgressBar>(R.id.pb)!!.progress)
        // At 100 the layout is still visible. Advancing the looper clock by 300 ms runs the
        // delayed step that hides it, shows the WebView, sets the status bar colour and clears the
        // saved url.
        chrome.onProgressChanged(activity.webView, 100)
        assertEquals(View.VISIBLE, progressLayout.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(View.GONE, progressLayout.visibility)
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(activity.getColor(R.color.bookingToolbar), activity.window.statusBarColor)
        assertNull(WebViewPrefs.getUrl(activity))
    }

    @Test
    fun backGoesBackInThePageElseFinishes() {
        Host.online()
        val activity = Host.launch().get()

        // With history, back calls goBack once and the activity stays. Without history, back
        // finishes it.
        shadowOf(activity.webView).setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(activity.webView).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(activity.webView).setCanGoBack(false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileInputOpensAPickerAndAnswersThePage() {
        Host.online()
        val activity = Host.launch().get()
        val chrome = shadowOf(activity.webView).webChromeClient
        // Starts non-null so the cancel case can show that the callback got null.
        var answer: Array<Uri>? = emptyArray()
        val callback = ValueCallback<Array<Uri>> { answer = it }

        // Returning true means the activity takes charge of the callback.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("*/*", picker.type)
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE))
        val picked = Uri.parse("content://com.android.providers.downloads.documents/document/7")
        // receiveResult hands the result to the activity. FileChooserHost.parseResult then turns
        // the data uri into a one-element array for the page.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answer)

        // A second chooser, cancelled with no data: parseResult gives null, and that null reaches
        // the callback.
        chrome.onShowFileChooser(activity.webView, callback, null)
        shadowOf(activity).receiveResult(
            shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null,
        )
        assertNull(answer)
    }
}
