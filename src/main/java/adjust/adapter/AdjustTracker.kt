/*
 * Carries the adapter's view of the Adjust SDK (start, consent reset, attribution) to a collector.
 * Events are pushed into a shared flow without suspending.
 */
package adjust.adapter

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** What the Adjust adapter sees of the Adjust SDK, for the attribution manager that holds the ads' start. */
internal sealed interface AdjustTrackerEvent

/** The Adjust SDK was started. */
internal object InitStartedEvent : AdjustTrackerEvent

/** The user withdrew the consent that let Adjust run. */
internal object ConsentResetEvent : AdjustTrackerEvent

/** The install's attribution as Adjust reports it. */
internal data class AttributionData(
    val network: String?,
    val campaign: String?,
    val costAmount: Double?,
) : AdjustTrackerEvent

/**
 * The adapter's Adjust events; the latest is replayed to a collector that starts later.
 */
internal class AdjustTracker {
    /**
     * replay = 1 hands the newest event to a collector that subscribes late. The 16 extra slots
     * let tryEmit succeed while collectors lag behind.
     */
    private val flow = MutableSharedFlow<AdjustTrackerEvent>(replay = 1, extraBufferCapacity = 16)
    val events: SharedFlow<AdjustTrackerEvent> = flow

    fun emit(event: AdjustTrackerEvent) {
        // Never suspends. Its Boolean result is not read. With no collector, each event only
        // replaces the replayed one.
        flow.tryEmit(event)
    }
}
