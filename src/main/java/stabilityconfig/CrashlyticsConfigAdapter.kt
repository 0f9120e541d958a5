/*
 * Turns a parsed config into crash-report log settings and accepts a missing config at any level.
 */
package stabilityconfig

import config.ConfigDto
import config3.ConfigParser
import crashlyticslogs.CrashlyticsSettingsStore

/**
 * Reads the crash-report settings of a config: analytics logs are on when
 * stability.crashlytics.analytics_logs_enabled is 1, off when it is anything else or missing.
 */
internal class CrashlyticsConfigAdapter : ConfigParser<CrashlyticsConfigAdapter.CrashlyticsConfig> {

    data class CrashlyticsConfig(val logsSettings: CrashlyticsSettingsStore)

    override fun parse(configDto: ConfigDto?): CrashlyticsConfig {
        val builder = CrashlyticsSettingsStore.CrashlyticsSettingsBuilder()
        /**
         * Any null link in the chain gives null, which is not 1, so logs stay off; values 0 or 2
         * also turn them off.
         */
        builder.isEnabled = configDto?.stability?.crashlytics?.analyticsLogsEnabled == 1
        return CrashlyticsConfig(builder.build())
    }
}
