/*
 * Turns each flag from the config flow into a string by collecting that flow through a mapper
 * bound to the repository.
 */
package analytics.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigNameFlow(
    private val source: EventInfoConfigFlow,
    private val owner: EventInfoConfigRepository
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ConfigNameMapper(collector, owner))
    }
}
