package bookingcar.bookingcar

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import bookingcar.bookingcar.utilities.NetworkMonitor

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Sets the host up as a device: online (a default network with internet) or offline (none). */
object Host {
    val connectivity: ConnectivityManager
        get() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!

    fun online() {
        // NetworkMonitor registers once per process; each test has a new application.
        NetworkMonitor::class.java.getDeclaredField("isRegistered").apply { isAccessible = true }
            .setBoolean(NetworkMonitor, false)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()
}
