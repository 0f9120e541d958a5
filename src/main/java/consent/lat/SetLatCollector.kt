package consent.lat

/**
 * Emits a new internal state as it already was known.
 */
internal class SetLatCollector(
    private val impl: LatProviderImpl,
    private val lat: Boolean
) {

    suspend operator fun invoke() {
        // Called after a successful refresh with the flag read from the advertising ID info.
        impl.implFlow.emit(
            LatState(
                isLimitAdTrackingEnabled = lat,
                isUnknown = false
            )
        )
    }
}
