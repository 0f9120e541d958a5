/*
 * parse only forwards to the companion's fromConfig, so code without an instance gets the same
 * result.
 */
package updateconfig

import config.ConfigDto
import config3.ConfigParser
import updatestate.AppUpdateState

/**
 * Reads the config's "app_update" section; an unknown or missing type gives the first declared
 * (no update); the count is kept within 1..14, a missing one gives 1 (as the first commit's
 * consent.config.ConsentStateFactory reads the same section).
 */
internal class DefaultUpdateConfig : ConfigParser<AppUpdateState> {
    override fun parse(configDto: ConfigDto?): AppUpdateState = fromConfig(configDto)

    companion object {
        fun fromConfig(configDto: ConfigDto?): AppUpdateState {
            val appUpdate = configDto?.appUpdate
            // A null section gives a null type, which matches no entry, so the fallback applies;
            // e.g. type 9 also gives NO_UPDATE.
            val updateType = AppUpdateState.UpdateType.values().firstOrNull { it.type == appUpdate?.updateType }
                ?: AppUpdateState.UpdateType.values().first()
            // The default is applied before clamping: 0 becomes 1, 20 becomes 14, null becomes 1.
            val updateShowCount = (appUpdate?.updateShowCount ?: 1).coerceIn(1, 14)
            return AppUpdateState(updateType, updateShowCount)
        }
    }
}
