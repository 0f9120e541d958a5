/*
 * Callback for the default network that overwrites ConnectionManager's state from the capabilities
 * each event delivers, without querying the manager again.
 */
package connection

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import network.NetworkState

class DefaultNetworkCallback(private val connectionManager: ConnectionManager) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        connectionManager.networkState.value = NetworkState(
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
            getTransportName(networkCapabilities)
        )
    }

    override fun onLost(network: Network) {
        // Losing the default network marks it unavailable with type none at once, and a later
        // capability change restores it.
        connectionManager.networkState.value = NetworkState(false, "none")
    }
}
