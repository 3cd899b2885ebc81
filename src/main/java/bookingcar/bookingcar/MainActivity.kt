/*
 * Hosts the app's WebView. When it is created, it either reopens a URL saved from the previous
 * visit or asks MainViewModel for a locale-based address, falling back to a fixed portal. A
 * NetworkMonitor LiveData shows a blocking offline dialog and recreates the activity once
 * connectivity returns. WebViewPrefs is the shared state: onPause saves the page URL, onCreate
 * wipes it after a background trip, and a fully loaded page wipes it too. File chooser requests
 * from pages pass through fileCallback and an activity result launcher.
 */
package bookingcar.bookingcar

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import bookingcar.bookingcar.analytics.AnalyticsWebInterface
import bookingcar.bookingcar.analytics.CustomWebInterface
import bookingcar.bookingcar.analytics.CustomWebViewClient
import bookingcar.bookingcar.databinding.ActivityMainBinding
import bookingcar.bookingcar.utilities.NetworkMonitor
import bookingcar.bookingcar.utilities.PermissionsHelper
import bookingcar.bookingcar.utilities.WebViewPrefs

import java.util.Locale

class MainActivity :
    FragmentActivity() {

    private val viewModel by viewModels<MainViewModel>()
    /**
     * Runs delayed UI work on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var binding: ActivityMainBinding
    /**
     * This holds the WebView's pending file chooser callback. onShowFileChooser sets it, and
     * handleFilePickerResult answers it once and clears it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * This is registered as a field initializer, so it happens during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            handleFilePickerResult(result)
        }

    /**
     * Prevents stacking dialogs, and makes the reconnect handler do nothing unless an offline
     * dialog was actually shown.
     */
    private var isOfflineDialogVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate inflates any window decor.
        setTheme(R.style.noActionBar)
        super.onCreate(savedInstanceState)

        // After a background trip the saved URL is discarded, so tryRestoreUrl below finds one
        // only for recreations without such a trip, for example the recreate() on reconnect.
        if (WebViewPrefs.wasAppInBackground(this)) {
            WebViewPrefs.clear(this)
        }

        NetworkMonitor.register(applicationContext)

        // LiveData may deliver the current value right away. A true value when no dialog is
        // showing does nothing, so recreate() runs only after a real offline period. Delivery
        // waits until the activity is started, which is after binding is assigned below.
        NetworkMonitor.isConnected.observe(this) { isConnected ->
            if (isConnected) {
                dismissNoInternetBlockingDialogAndRestart()
            } else {
                showNoInternetBlockingDialog()
            }
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupBackPressHandler()
        requestStoragePermission()
        initializeWebView()
        setupFirebaseToken()

        // This checks only that some active network exists. The dialog is posted so it opens after
        // onCreate returns. The early return skips loading entirely until a reconnect recreates
        // the activity.
        if (!isConnected()) {
            handler.post { showNoInternetBlockingDialog() }
            return
        }

        // A saved URL takes priority over the domain lookup, and the observers are attached only
        // when nothing was restored.
        val restored = tryRestoreUrl()
        if (!restored) {
            setupObservers()
            viewModel.loadDomain(getFullLocale())
        }
    }

    private fun isConnected(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetwork != null
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showNoInternetBlockingDialog() {
        if (isOfflineDialogVisible) return
        isOfflineDialogVisible = true
        // Shows pbLayout again while offline. dismissNoInternetBlockingDialogAndRestart hides it.
        binding.pbLayout.visibility = View.VISIBLE

        AlertDisplayer.displayNonCancelableAlert(
            this,
            getString(R.string.connection_error_message),
            getString(R.string.connection_error_title),
        )
    }

    private fun dismissNoInternetBlockingDialogAndRestart() {
        if (!isOfflineDialogVisible) return
        isOfflineDialogVisible = false

        binding.pbLayout.visibility = View.GONE

        // recreate() runs onCreate again, which reloads the URL that onPause saved or repeats the
        // domain lookup.
        recreate()
    }

    private fun tryRestoreUrl(): Boolean {
        val savedUrl = WebViewPrefs.getUrl(this)
        return if (!savedUrl.isNullOrEmpty()) {
            loadUrl(savedUrl)
            true
        } else {
            false
        }
    }

    /**
     * For example, a default locale of English (United States) gives "en-US". A blank tag or a
     * thrown exception gives "en".
     */
    private fun getFullLocale(): String =
        runCatching {
            Locale.getDefault().toLanguageTag().takeIf { it.isNotBlank() }
        }.getOrNull() ?: "en"

    private fun setupObservers() {
        // Loading is ignored. A Success without a URL and any Error both fall back to the same
        // fixed portal address.
        viewModel.loadingState.observe(this) { state ->
            when (state) {
                is MainViewModel.LoadingState.Loading -> {
                }
                is MainViewModel.LoadingState.Success -> {
                    val url = state.url
                    if (url != null) {
                        loadUrl(url)
                    } else {
                        loadUrl("https://www.rental-portal.example")
                    }
                }
                is MainViewModel.LoadingState.Error -> {
                    loadUrl("https://www.rental-portal.example")
                }
            }
        }
    }

    private fun initializeWebView() {
        // Remote inspection of WebView contents is enabled only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
        )
        with(binding.webView) {
            webViewClient = CustomWebViewClient()
            webChromeClient = createWebChromeClient()
            settings.userAgentString = buildCustomUserAgent()
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterfaces()
        }
    }

    /**
     * For example, Android 14 on a Pixel 8 with WebView 120.0.6099.x gives "BookingCar2 mobileApp
     * Android/2.0.10 (Device: Android 14, Google Pixel 8; WebView/120.0)".
     */
    internal fun buildCustomUserAgent(): String {
        val androidVersion = "Android ${Build.VERSION.RELEASE}"
        val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
        val webViewVersionInfo = "WebView/${getWebViewVersion()}"

        return "BookingCar2 mobileApp Android/2.0.10 (Device: $androidVersion, $deviceInfo; $webViewVersionInfo)"
    }

    private fun getWebViewVersion(): String {
        return try {
            val webViewPackageInfo = WebView.getCurrentWebViewPackage()
            val fullVersionText = webViewPackageInfo?.versionName ?: "unknown"
            // Keeps only major.minor, so "120.0.6099.230" becomes "120.0". A version without dots
            // stays whole, and a missing package or a thrown exception gives "unknown".
            val versionSplit = fullVersionText.split(".")
            versionSplit.take(2).joinToString(".")
        } catch (e: Exception) {
            "unknown"
        }
    }

    private fun createWebChromeClient(): WebChromeClient =
        object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?,
            ): Boolean {
                // Returning true tells the WebView that the app will answer through this callback,
                // which handleFilePickerResult does.
                fileCallback = filePathCallback
                launchFilePicker()
                return true
            }

            override fun onProgressChanged(
                view: WebView?,
                newProgress: Int,
            ) {
                updateProgressBar(newProgress)
                handleProgressComplete(view, newProgress)
            }
        }

    private fun updateProgressBar(newProgress: Int) {
        binding.pb.progress = newProgress
        handler.postDelayed({}, getDelayByProgress(newProgress))
    }

    private fun handleProgressComplete(
        view: WebView?,
        newProgress: Int,
    ) {
        // At 100 percent, after 300 ms, the overlay is hidden, the page is revealed and the saved
        // URL is dropped. The next onPause writes a fresh one.
        if (newProgress == 100) {
            handler.postDelayed({
                binding.pbLayout.visibility = View.GONE
                view?.visibility = View.VISIBLE
                updateStatusBarColor()
                WebViewPrefs.clear(this)
            }, DELAY_HIDE_PB)
        }
    }

    private fun updateStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.bookingToolbar)
    }

    private fun addJavascriptInterfaces() {
        // The WebView's parent must be a RelativeLayout, or this cast throws. The second arguments
        // are the global names that page scripts use to call each interface.
        binding.webView.addJavascriptInterface(
            CustomWebInterface(binding.webView.parent as RelativeLayout),
            "ok",
        )
        binding.webView.addJavascriptInterface(
            AnalyticsWebInterface(this),
            "AnalyticsWebInterface",
        )
    }

    private fun requestStoragePermission() {
        PermissionsHelper
            .grantPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            )
    }

    override fun onPause() {
        super.onPause()
        // Saving on every pause gives a recreated activity a page to restore.
        saveCurrentUrl()
    }

    private fun saveCurrentUrl() {
        if (!isFinishing && !isDestroyed) {
            binding.webView.evaluateJavascript("window.location.href") { raw ->
                val url = raw?.removeSurrounding("\"")?.trim()
                Log.d("WEBVIEW", "Evaluated URL = '$url'")
                if (!url.isNullOrBlank() && url != "about:blank") {
                    WebViewPrefs.saveUrl(this, url)
                }
            }
        }
    }

    private fun loadUrl(url: String) {
        // Empty strings are ignored, so callers can pass unchecked values.
        if (url.isNotEmpty()) binding.webView.loadUrl(url)
    }

    private fun setupFirebaseToken() {
        FirebaseAnalyticsHelper.setupFirebaseToken()
    }

    private fun launchFilePicker() {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                // Accepts any MIME type. CATEGORY_OPENABLE limits the results to items that can be
                // opened as streams.
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
        filePickerLauncher.launch(intent)
    }

    private fun handleFilePickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // parseResult pulls the chosen URIs from the returned intent. If no intent came back,
            // an empty array is delivered instead of null.
            val uris = result.data?.let { WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, it) }
            fileCallback?.onReceiveValue(uris ?: emptyArray())
            fileCallback = null
        } else {
            // The WebView needs an answer, or it won't open the chooser again
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
    }

    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back steps through the page history first. On the first page it closes the
                    // activity and removes its task from recents.
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finishAndRemoveTask()
                    }
                }
            },
        )
    }

    /**
     * For example, progress 20 gives 300 ms, 40 gives 250 ms, 70 gives 200 ms, and 80 or more
     * gives 0.
     */
    private fun getDelayByProgress(progress: Int): Long =
        when {
            progress < 30 -> DELAY_30
            progress < 50 -> DELAY_50
            progress < 80 -> DELAY_80
            else -> 0
        }

    companion object {
        private const val DELAY_30 = 300L
        private const val DELAY_50 = 250L
        private const val DELAY_80 = 200L
        private const val DELAY_HIDE_PB = 300L
    }
}
