/*
 * Gates an Int flow on a single code and on the manager's initial-check state.
 */
package consent6

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Passes only code 101, and only while [ConsentManager.initialCheckPassed] holds.
 */
internal class ConsentCodeFlow(
    private val upstream: Flow<Int>,
    private val container: ConsentManager
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.filter {
            // The check is read for each value, so a 101 emitted before the check passes is
            // dropped, not buffered.
            it == 101 && container.isInitialCheckPassed()
        }.collect(collector)
    }
}
