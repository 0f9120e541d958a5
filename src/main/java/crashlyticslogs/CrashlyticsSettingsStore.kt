/*
 * An immutable flag built by a mutable builder; the builder's default is what keeps the logging
 * off.
 */
package crashlyticslogs

/**
 * Whether analytics events go to the crash reports as log lines (the config's
 * stability.crashlytics.analytics_logs_enabled); off until a config turns it on.
 */
internal data class CrashlyticsSettingsStore(val isEnabled: Boolean) {

    /**
     * Set isEnabled, then call build. Each build returns a new immutable value.
     */
    class CrashlyticsSettingsBuilder {
        var isEnabled: Boolean = false

        fun build() = CrashlyticsSettingsStore(isEnabled)
    }
}
