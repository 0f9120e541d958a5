/*
 * Decides whether the EU region applies, using the applies provider's region first and the LAT
 * provider's state as a fallback.
 */
package consent6

import applies.AppliesProvider
import applies.ConsentState
import applies.Region
import consent.lat.LatProvider
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

// Uses the known region first; otherwise waits up to 1000 ms for the LAT state and defaults to true.
suspend fun isRegionEu(providers: Pair<LatProvider, AppliesProvider>): Boolean {
    val (latProvider, appliesProvider) = providers
    // Until the applies request succeeds, the provider's own region is used; after success, the
    // region comes from the response data.
    val regionEu = when (val state = appliesProvider.appliesFlow.value) {
        ConsentState.Idle,
        ConsentState.Loading,
        is ConsentState.Failed -> appliesProvider.region.toBoolean()
        is ConsentState.Successful -> state.data.region.toBoolean()
    }
    // Only EU or NON_EU settle the answer here; any other region falls through to the LAT wait.
    if (regionEu != null) return regionEu
    val stateFlow = latProvider.stateFlow
    val latState = withTimeoutOrNull(1000L) { stateFlow.filterNotNull().first() }
    // A timeout leaves latState null, so the result falls back to true.
    return latState?.isEu ?: true
}

/**
 * Maps EU to true and NON_EU to false; any other value gives null, meaning the region is not yet
 * known.
 */
fun Region.toBoolean(): Boolean? =
    when (this) {
        Region.EU -> true
        Region.NON_EU -> false
        else -> null
    }
