/*
 * Callback that copies the limit-ad-tracking flag from advertising ID info onto the given
 * DeviceInfo.
 */
package device.info

import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdTrackingListener(val deviceInfo: DeviceInfo) : (AdvertisingIdClient.Info) -> Unit {
    override fun invoke(info: AdvertisingIdClient.Info) {
        deviceInfo.limitAdTracking = info.isLimitAdTrackingEnabled
    }
}
