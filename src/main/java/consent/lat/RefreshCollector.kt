package consent.lat

/**
 * Emits the current LAT value again as a known state.
 */
internal class RefreshCollector(private val impl: LatProviderImpl) {
    suspend operator fun invoke() {
        // Used when refresh fails: keeps the cached flag but marks it known.
        val prevState = impl.implFlow.value
        impl.implFlow.emit(LatState(prevState.isLimitAdTrackingEnabled, isUnknown = false))
    }
}
