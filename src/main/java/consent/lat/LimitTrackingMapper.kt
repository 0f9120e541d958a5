/*
 * Function object that turns advertising ID info into a Boolean, so it can be passed directly to a
 * map step.
 */
package consent.lat

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Extracts the limit tracking status from [AdvertisingIdClient.Info].
 */
internal object LimitTrackingMapper : (AdvertisingIdClient.Info) -> Boolean {
    override fun invoke(advertisingIdInfo: AdvertisingIdClient.Info): Boolean {
        return advertisingIdInfo.isLimitAdTrackingEnabled
    }
}
