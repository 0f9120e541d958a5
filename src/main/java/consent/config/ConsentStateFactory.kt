/*
 * Turns an optional config DTO into an AppUpdateConfig, matching the update type by its numeric
 * code and deriving the show count through RangeUtils, so a null config still yields a complete
 * result.
 */
package consent.config

import app.update.AppUpdateConfig
import config.ConfigDto
import config3.ConfigParser
import app.ranges.RangeUtils

class ConsentStateFactory : ConfigParser {

    override fun createState(config: ConfigDto?): AppUpdateConfig {
        val appUpdate = config?.appUpdate
        // Unknown or missing update types fall back to the first declared type
        val updateType = appUpdate?.updateType?.let { type ->
            AppUpdateConfig.UPDATE_TYPE.values().firstOrNull { it.type == type.toInt() }
        } ?: AppUpdateConfig.UPDATE_TYPE.values().first()
        // The helper's result is cast to Number before toInt, so a non-Number result would throw
        // ClassCastException.
        val updateShowCount =
            (RangeUtils.coerceOrDefault(appUpdate?.updateShowCount, 1, false, null, 1, 14) as Number).toInt()
        return AppUpdateConfig(
            updateType = updateType,
            updateShowCount = updateShowCount
        )
    }

}
