package consent.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits [Unit] for every value of [upstream]. */
class MapFlow(
    @JvmField val upstream: l00.c1_2<Int>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // Each upstream value becomes one Unit, so only the number and timing of values is passed
        // on.
        upstream.collect {
            collector.emit(Unit)
        }
    }
}
