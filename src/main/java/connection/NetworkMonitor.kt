package connection

import okhttp3.OkHttpClient

/**
 * Read-only view of the HTTP client and connectivity state.
 */
interface NetworkMonitor {
    val httpClient: OkHttpClient
    val connectionType: String
    val isNetworkAvailable: Boolean
}
