package consent.lat

/**
 * awaitRemote ignores states with isInitialValue set and waits for a later one.
 */
internal data class LatState(
    val isEnable: Boolean,
    val isInitialValue: Boolean
)
