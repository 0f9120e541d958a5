package device.info

import config.request.ConfigRepositoryHolder
import referrer.AppInfo

/**
 * Groups the device profile, optional install referrer and config holder passed together.
 */
class AttributionInput(
    val deviceInfo: DeviceProfile,
    val installReferrer: AppInfo?,
    val attributionDataProvider: ConfigRepositoryHolder
)
