/*
 * Forwards only the change notifications that concern the wrapped preference's key.
 */
package sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("USELESS_CAST")
internal class KeyFilteredFlow(
    private val source: Flow<String?>,
    private val preference: Preference<*>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) = source.collect { changedKey ->
        if (changedKey == null || changedKey == preference.key)
            collector.emit(changedKey)
    }
}
