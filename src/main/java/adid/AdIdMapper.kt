package adid

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Extracts the ad ID string from raw Info.
 */
internal object AdIdMapper : (AdvertisingIdClient.Info) -> String {
    override fun invoke(info: AdvertisingIdClient.Info): String {
        // A null id becomes the literal "unknown", so the result is never null.
        return info.id ?: "unknown"
    }
}
