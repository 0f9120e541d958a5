package network

/**
 * The device's connectivity at one moment: whether the internet is reachable and over what
 * transport ("wifi", "cellular", "none", ...).
 */
data class NetworkState(val isAvailable: Boolean, val connectionType: String)
