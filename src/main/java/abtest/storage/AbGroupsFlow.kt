/*
 * Wraps a flow of raw stored strings as a flow of group maps, decoding each string with the
 * storage's codec as it is collected.
 */
package abtest.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AbGroupsFlow(
    private val source: Flow<String>,
    private val storage: AbTestStorage
) : Flow<Map<String, String>> {

    override suspend fun collect(collector: FlowCollector<Map<String, String>>) {
        source.collect { raw -> collector.emit(storage.codec.decode(raw)) }
    }
}
