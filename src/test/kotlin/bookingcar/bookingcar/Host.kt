package bookingcar.bookingcar

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper

import bookingcar.bookingcar.utilities.LoaderHelper
import bookingcar.bookingcar.utilities.NetworkMonitor

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Sets the host up as a device: online (a default network with internet) or offline (none). */
object Host {
    private var lostNetwork: NetworkInfo? = null

    val connectivity: ConnectivityManager
        get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!

    /** Each test has a new application: the app's objects start as in a new process. */
    private fun newProcess() {
        reset(NetworkMonitor, "isRegistered")
        reset(LoaderHelper, "working", "havePostponedTask")
    }

    private fun reset(target: Any, vararg flags: String) {
        for (flag in flags) {
            target.javaClass.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(target, false)
        }
    }

    private fun withInternet() {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    fun online() {
        newProcess()
        if (connectivity.activeNetwork == null) shadowOf(connectivity).setActiveNetworkInfo(lostNetwork)
        withInternet()
    }

    fun offline() {
        newProcess()
        lostNetwork = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
    }

    /** The network that offline() took away comes back, and the system tells the callbacks. */
    fun reconnect() {
        shadowOf(connectivity).setActiveNetworkInfo(lostNetwork)
        withInternet()
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /** Runs the main looper, as the device would, until the condition holds or the time is up. */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()
}
