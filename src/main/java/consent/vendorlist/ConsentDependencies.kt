package consent.vendorlist

import android.content.Context
import network.ConnectionManager

/**
 * Groups the Android context and network access needed by the downloader.
 */
internal class ConsentDependencies(
    val context: Context,
    val connectionManager: ConnectionManager
)
