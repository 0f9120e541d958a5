/*
 * Merges two asynchronous results into one header map: the installation id and the advertising id
 * info arrive as arguments, and the client supplies the other two ids.
 */
package combiners

import adid.SyncRequestClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Joins the installation id and the advertising id info into the headers the consent sync request
 * is sent with, the ids the consent settings page is opened with (app.consent5.RequestHeadersBuilder)
 * ([kind] tells the program's combiners apart).
 */
internal class SyncInputCombiner(
    @JvmField val client: SyncRequestClient,
    @JvmField val kind: Int,
) : (Any, Any) -> Any {
    /**
     * mapOf keeps insertion order. A null advertising id becomes an empty value, and a non-String
     * installation id throws ClassCastException. kind is not read here.
     */
    override fun invoke(installationId: Any, adInfo: Any): Any = mapOf(
        "X-Easy-Installation-Id" to installationId as String,
        "X-Easy-Advertising-Id" to (adInfo as AdvertisingIdClient.Info).id.orEmpty(),
        "X-Easy-EAID" to client.easyAppId,
        "X-Easy-EUID" to client.euid,
    )
}
