package app.meltezo

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

/**
 * Caches the next campaigns each time the session and availability flows combine.
 * Only session events with state 101 and availability values that are true pass through.
 */
@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun LanviTecControllerImpl.observeSessionState() {
    val sessionFlow =
        sessionTracker
            .asFlow()
            .filter { it.state == 101 }

    val availabilityFlow = timeProvider.availability.filter { it }

    // Nothing fires until both filtered flows have emitted. After that, every later passing value
    // from either flow triggers caching again.
    combine(sessionFlow, availabilityFlow) { _, _ -> }.collect {
        cacheNextCampaigns()
    }
}
