package device.info

import abtest2.ParamsHolder
import config.request.ConfigRepositoryHolder

/**
 * Groups the device profile, A/B test groups and attribution values holder passed together.
 */
class AttributionInput(
    val deviceInfo: DeviceProfile,
    val abTestGroups: ParamsHolder?,
    val configRepositoryHolder: ConfigRepositoryHolder
)
