package consent.lat

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface to provide LAT state.
 */
interface LatProvider2 {

    /**
     * [StateFlow] with current LatState.
     * It can not emit null.
     * [StateFlow.value] can be read any time.
     */
    val latState: StateFlow<LatState>
}
