/*
 * Publishes whether the device currently has internet access as LiveData. register installs one
 * ConnectivityManager callback for Wi-Fi and cellular networks that have internet capability.
 * Every callback, and the registration itself, re-reads the capabilities of the active network and
 * posts the result. Observers see only changes because of distinctUntilChanged.
 */
package bookingcar.bookingcar.utilities

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

object NetworkMonitor {

    /**
     * Makes register idempotent, so repeated calls from several screens install just one callback.
     */
    private var isRegistered = false

    private val _isConnected =
        MutableLiveData<Boolean>()

    /**
     * Repeated equal values are dropped, so posts of true, true, false reach observers as true,
     * false.
     */
    val isConnected: LiveData<Boolean> =
        _isConnected.distinctUntilChanged()


    fun register(context: Context) {
        if (isRegistered) return
        isRegistered = true

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager

        val networks = mutableSetOf<Network>()
        fun checkInternetConnection(cm: ConnectivityManager) {
            // Checks the active network rather than the one named in the callback, so losing a
            // secondary network still triggers a recheck of the primary one.
            val activeNetwork = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            // With no active network the capabilities are null, and the result becomes false.
            val hasInternet = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
            // postValue is needed because the callbacks run off the main thread, and if several
            // posts come before the main thread runs only the last one is delivered.
            _isConnected.postValue(hasInternet)
        }

        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    networks.add(network)
                    checkInternetConnection(cm)
                }

                override fun onLost(network: Network) {
                    networks.remove(network)
                    checkInternetConnection(cm)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    capabilities: NetworkCapabilities
                ) {
                    checkInternetConnection(cm)
                }
            }
        )

        // Gives isConnected an initial value at once instead of waiting for the first network
        // event.
        checkInternetConnection(cm)
    }
}
