package updateconfig

import config.ConfigDto
import config3.ConfigParser
import updatestate.AppUpdateState

/**
 * Reads the config's "app_update" section; an unknown or missing type gives the first declared
 * (no update), a missing or non-positive count gives 1.
 */
internal class DefaultUpdateConfig : ConfigParser<AppUpdateState> {
    override fun parse(configDto: ConfigDto?): AppUpdateState = fromConfig(configDto)

    companion object {
        fun fromConfig(configDto: ConfigDto?): AppUpdateState {
            val appUpdate = configDto?.appUpdate
            val updateType = AppUpdateState.UpdateType.values().firstOrNull { it.type == appUpdate?.updateType }
                ?: AppUpdateState.UpdateType.values().first()
            val updateShowCount = appUpdate?.updateShowCount?.takeIf { it >= 1 } ?: 1
            return AppUpdateState(updateType, updateShowCount)
        }
    }
}
