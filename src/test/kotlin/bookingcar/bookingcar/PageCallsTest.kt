/*
 * Calls the page-facing interfaces from a separate JavaBridge thread and checks what reaches the
 * UI. It covers the loading overlay and its minimum time on screen, and PDF downloads saved to the
 * public Downloads folder and offered through a chooser. It also covers the alerts for failed
 * downloads and refused storage, and analytics events logged through Firebase. page runs one call
 * on that thread, waits for it and rethrows its failure on the test thread. pass moves real time
 * and looper time together, so delayed UI work falls due. A MockWebServer serves the files, and
 * tearDown stops both the thread and the server.
 */
package bookingcar.bookingcar

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import bookingcar.bookingcar.analytics.AnalyticsWebInterface
import bookingcar.bookingcar.analytics.CustomWebInterface

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer

import okio.Buffer

import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

/** The page's calls, made as the WebView makes them: on its JavaBridge thread, which has a looper. */
@RunWith(RobolectricTestRunner::class)
class PageCallsTest {
    /**
     * Started as the test instance is built, and quit in tearDown.
     */
    private val bridge = HandlerThread("JavaBridge").apply { start() }
    private val files = MockWebServer()
    private lateinit var activity: MainActivity
    private lateinit var webView: WebView

    /** Launches with write-storage granted or refused; a refusal leaves the permission request started. */
    private fun launch(storage: Boolean = true) {
        Host.online()
        if (storage) {
            // Granted on the application before launch, so the start-up check already finds it
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // As on a device, the public Downloads folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(downloads().parentFile!!.toPath())
        activity = Host.launch().get()
        webView = activity.findViewById(R.id.webView)!!
        // Takes the request activity off the started queue, so the next started activity the test
        // reads is the one its own calls start.
        if (!storage) shadowOf(activity).nextStartedActivity
    }

    @After
    fun tearDown() {
        bridge.quitSafely()
        files.shutdown()
    }

    /**
     * Posts the call to the bridge looper and blocks on the latch until it has run. Any Throwable
     * is caught on the bridge thread and rethrown here, so a failing call fails the test and the
     * bridge thread keeps running.
     */
    private fun page(call: () -> Unit) {
        var failure: Throwable? = null
        val done = CountDownLatch(1)
        Handler(bridge.looper).post {
            try {
                call()
            } catch (e: Throwable) {
                failure = e
            }
            done.countDown()
        }
        done.await()
        failure?.let { throw it }
    }

    /**
     * Lets time pass on the clock that the app reads and on the host's looper clock alike, with
     * what the page posted to the UI thread run at once, as a device does.
     */
    private fun pass(millis: Long) {
        // Runs what is already posted, then sleeps in real time for code that reads
        // System.currentTimeMillis. Then it advances the looper clock by the same amount so
        // delayed posts run.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private val ok get() = shadowOf(webView).getJavascriptInterface("ok") as CustomWebInterface

    /**
     * Every child of the WebView's parent except the WebView and the progress layout counts as an
     * overlay.
     */
    private fun overlays(): List<View> {
        val parent = webView.parent as ViewGroup
        return (0 until parent.childCount).map(parent::getChildAt)
            .filter { it.id != R.id.webView && it.id != R.id.pbLayout }
    }

    @Test
    fun loaderCoversThePageForAtLeastHalfASecond() {
        launch()
        // The overlay appears only after the main looper runs what startLoader posted.
        page { ok.startLoader() }
        shadowOf(Looper.getMainLooper()).idle()
        // Taken once the overlay is up; it is the start point for the half-second check.
        val shown = System.currentTimeMillis()
        val overlay = overlays().single() as FrameLayout
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.layoutParams.height)
        assertEquals(activity.getColor(R.color.black_transparent), (overlay.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.loading), (overlay.getChildAt(overlay.childCount - 1) as TextView).text)
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        // Consuming ACTION_DOWN keeps touches from reaching the page under the overlay.
        assertTrue(overlay.dispatchTouchEvent(touch))

        // A second start while one overlay shows adds none.
        page { ok.startLoader() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, overlays().size)

        // After 250 ms, under 500 since it appeared, the overlay must still be there. After 300 ms
        // more, the removal is due and idleUntil waits for it.
        page { ok.endLoader() }
        pass(250)
        assertTrue(System.currentTimeMillis() - shown < 500)
        assertEquals(1, overlays().size)
        pass(300)
        Host.idleUntil { overlays().isEmpty() }
        assertTrue(overlays().isEmpty())

        // Ended before the UI thread has shown it, the overlay still goes.
        page { ok.startLoader(); ok.endLoader() }
        // 550 ms covers the half-second minimum even when start and end come back to back.
        pass(550)
        Host.idleUntil { overlays().isEmpty() }
        assertTrue(overlays().isEmpty())
    }

    private val pdf = "%PDF-1.4 ticket".toByteArray()

    private fun downloadUrl(path: String = "/tickets/get?id=42&pdf=ticket.pdf") = files.url(path).toString()

    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Test
    fun downloadSavesThePdfAndOffersItToAViewer() {
        launch()
        // One body for each of the three downloads below.
        repeat(3) { files.enqueue(MockResponse().setBody(Buffer().write(pdf))) }

        // The loader is started first. Once the downloads are done and 600 ms have passed, the
        // overlay must be gone, so the downloads are expected to end it.
        page { ok.startLoader() }
        // Without the marker, the name is the url's last segment.
        val downloads = listOf(downloadUrl() to "ticket.pdf", downloadUrl() to "ticket(1).pdf", downloadUrl("/tickets/ticket.pdf") to "ticket(2).pdf")
        // The same name again becomes ticket(1) and then ticket(2), so an existing file is never
        // overwritten.
        for ((url, name) in downloads) {
            page { ok.download(url) }
            // The download runs off the UI thread. A started chooser means the file has been
            // written.
            Host.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

            assertArrayEquals(pdf, File(downloads(), name).readBytes())
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            @Suppress("DEPRECATION")
            val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", view.type)
            assertEquals("content", view.data!!.scheme)
            assertEquals("bookingcar.bookingcar.provider", view.data!!.authority)
            assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            assertArrayEquals(pdf, activity.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
        }
        pass(600)
        Host.idleUntil { overlays().isEmpty() }
        assertTrue(overlays().isEmpty())
    }

    @Test
    fun downloadErrorShowsTheServerErrorAlert() {
        launch()
        // The file server answers 404.
        files.enqueue(MockResponse().setResponseCode(404))

        page { ok.download(downloadUrl()) }
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        val alert = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(activity.getString(R.string.server_error_title), shadowOf(alert).title)
        assertEquals(activity.getString(R.string.server_error_message), shadowOf(alert).message)
        // No viewer is started after a failed download.
        assertNull(shadowOf(activity).nextStartedActivity)

        // A fetched file that the Downloads folder can't take fails alike.
        downloads().apply { deleteRecursively(); writeText("") }
        files.enqueue(MockResponse().setBody(Buffer().write(pdf)))
        page { ok.download(downloadUrl()) }
        // Waits for a new dialog, not the first one still recorded.
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog() !== alert }
        assertEquals(activity.getString(R.string.server_error_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun downloadWithoutPermissionOffersTheAppSettings() {
        launch(storage = false)

        page { ok.download(downloadUrl()) }
        Host.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }

        // The server got no request, so the permission check comes before any fetch.
        assertEquals(0, files.requestCount)
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(R.string.permission_message), shadowOf(alert).message)
        // The neutral button opens this app's details page in Settings.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:bookingcar.bookingcar"), settings.data)
    }

    @Test
    fun analyticsEventReachesFirebaseAsABundle() {
        launch()
        val analytics = shadowOf(webView).getJavascriptInterface("AnalyticsWebInterface") as AnalyticsWebInterface
        // In the expected log, keys appear alphabetically and integers stay whole; booking_id is
        // past the Int range. Doubles are rounded to two places: 12.345 gives 12.35 and 1.999
        // gives 2.0. The object array becomes a list of bundles and the string array stays as its
        // JSON text. The boolean insured does not appear.
        val json = """{"currency":"EUR","quantity":2,"value":12.345,"booking_id":3000000001,
            "items":[{"item_id":"car-7","price":10.5},{"item_id":"car-9","price":1.999}],
            "tags":["a","b"],"insured":true}"""

        page { analytics.logEvent("purchase", json) }

        val logged = ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).map { it.msg }
        assertEquals(
            listOf(
                "purchase {booking_id=3000000001, currency=EUR, " +
                    "items=[{item_id=car-7, price=10.5}, {item_id=car-9, price=2.0}], " +
                    "quantity=2, tags=[\"a\",\"b\"], value=12.35}",
            ),
            logged,
        )
        // A JSON array as parameters makes logEvent throw JSONException, which page rethrows here.
        // Nothing more is logged after it.
        try {
            page { analytics.logEvent("purchase", "[1, 2]") }
            throw AssertionError("a JSON array was taken as the parameters")
        } catch (expected: JSONException) {
        }
        assertEquals(1, ShadowLog.getLogsForTag(FirebaseAnalytics.TAG).size)
    }
}
