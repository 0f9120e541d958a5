/*
 * Reads the active network's connection type and whether it is connected. From API 30 it uses
 * NetworkCapabilities, and below that the deprecated NetworkInfo.
 */
package connection

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

fun getConnectionType(manager: ConnectivityManager): String =
    if (Build.VERSION.SDK_INT >= 30) {
        getTransportName(manager.getNetworkCapabilities(manager.activeNetwork))
    } else {
        // Below API 30 the raw NetworkInfo type name is returned without being mapped to the names
        // below, and no active network gives none.
        @Suppress("DEPRECATION")
        manager.activeNetworkInfo?.typeName ?: "none"
    }

@RequiresApi(30)
fun getTransportName(capabilities: NetworkCapabilities?): String {
    // Transports are checked in this order, so a network with both Wi-Fi and VPN is named wifi.
    // VPN reaches other only when no earlier transport matches.
    var requestNetworkName = when {
        capabilities == null ->
            null
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
            "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
            "mobile"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
            "ethernet"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ->
            "bluetooth"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) ->
            "other"
        else ->
            null
    }
    if (requestNetworkName == null) {
        requestNetworkName = "none"
    } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        requestNetworkName += "_vpn"
    }
    return requestNetworkName
}

fun isNetworkConnected(manager: ConnectivityManager): Boolean =
    if (Build.VERSION.SDK_INT >= 30) {
        val network = manager.activeNetwork
        val capabilities = manager.getNetworkCapabilities(network)
        // True only when the network has internet and is validated. Null capabilities, as with no
        // active network, give false.
        val result = capabilities?.let {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: false
        result
    } else {
        @Suppress("DEPRECATION")
        manager.activeNetworkInfo?.isConnected ?: false
    }
