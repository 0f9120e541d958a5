/*
 * Callback for versions below API 30 that ignores the network it is given and rebuilds the state
 * from the manager's current active network.
 */
package connection

import android.net.ConnectivityManager
import android.net.Network
import network.NetworkState

class RequestNetworkCallback(private val connectionManager: ConnectionManager) : ConnectivityManager.NetworkCallback() {

    /**
     * After a loss another network may still be active, so the state is queried again rather than
     * set to none.
     */
    override fun onLost(network: Network) {
        connectionManager.networkState.value = NetworkState(
            isNetworkConnected(connectionManager.connectivityManager),
            getConnectionType(connectionManager.connectivityManager)
        )
    }

    override fun onAvailable(network: Network) {
        connectionManager.networkState.value = NetworkState(
            isNetworkConnected(connectionManager.connectivityManager),
            getConnectionType(connectionManager.connectivityManager)
        )
    }
}
