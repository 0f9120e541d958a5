package consent.sync

/**
 * Logs the isLimitAdTrackingEnabled value each time a change is reported.
 */
internal object LatChangeLogger : (Boolean) -> Unit {
    override fun invoke(isLimitAdTrackingEnabled: Boolean) {
        CONSENT_MODULE.config(
            "[Sync] lat change detected, " +
                "lat=$isLimitAdTrackingEnabled"
        )
    }
}
