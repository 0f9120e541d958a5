/*
 * Logs the two flags at config level, then reports true only when both the config flag and GDPR
 * consent are true.
 */
package app.analytics.events

internal class ControllerStateLogger(
    private val controller: RegisterEventController
) : (Boolean, Boolean) -> Boolean {

    override fun invoke(isConfigEnabled: Boolean, isGdprConsent: Boolean): Boolean {
        log(isConfigEnabled, isGdprConsent)
        // Both flags are logged before this check, so a false result still leaves a log line; for
        // example (true, false) logs and returns false.
        return isConfigEnabled && isGdprConsent
    }

    private fun log(isConfigEnabled: Boolean, isGdprConsent: Boolean) {
        controller.logger.config { "[REG] Controller state: config=$isConfigEnabled, gdpr=$isGdprConsent" }
    }
}
