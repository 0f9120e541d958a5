package consent.lat

/**
 * awaitRemote ignores states with isUnknown set and waits for a later one.
 */
data class LatState(
    val isLimitAdTrackingEnabled: Boolean,
    val isUnknown: Boolean
)
