package consent.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on the value 101 only while the manager's sync flag is set. */
class FilterFlow(
    @JvmField val upstream: Flow<Int>,
    @JvmField val source: SyncManagerImpl,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // The flag is checked for each value, so a 101 that arrives while the flag is false is
            // dropped, not held back.
            if (it == 101 && source.settings.syncRequired().get()) {
                collector.emit(it)
            }
        }
    }
}
