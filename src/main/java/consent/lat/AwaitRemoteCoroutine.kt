package consent.lat

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Skips states still marked isUnknown. Returns at once if the current value is already past
 * that.
 */
internal suspend fun awaitRemote(flow: StateFlow<LatState>): LatState =
    flow.filter { state -> !state.isUnknown }.first()
