package consent.vendorlist

import android.content.Context
import connection.NetworkMonitor
import io.reactivex.Single

/**
 * Groups the Android context and network access needed by the downloader.
 */
internal class ConsentDependencies(
    val context: Context,
    val connectionManager: NetworkMonitor,
    /** The vendor list host; null picks the production or test host by build. */
    val baseUrl: String? = null,
) {
    /** Downloads the list for the language and version when subscribed: (language, json). */
    fun requestVendorList(language: String, version: Int): Single<Pair<String, String>> =
        Single.create(VendorListDownloader(this, language, version))
}
