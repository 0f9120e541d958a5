/*
 * Replaces each incoming key with the preference's current value.
 */
package sharedprefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("USELESS_CAST")
internal class ValueMappedFlow<T : Any?>(
    private val source: Flow<String?>,
    private val preference: Preference<T>
) : Flow<T?> {

    /**
     * The key is ignored: every notification, including the null start seed, triggers a fresh read
     * through the preference.
     */
    override suspend fun collect(collector: FlowCollector<T?>) = source.collect { changedKey ->
        collector.emit(preference.value)
    }
}
