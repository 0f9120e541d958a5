/*
 * On each flag it receives, whatever its value, reads the repository tracker's easyAppId at that
 * moment and emits it downstream.
 */
package analytics.config

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigNameMapper(
    private val downstream: FlowCollector<String>,
    private val owner: EventInfoConfigRepository
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        owner.eventTracker.easyAppId
            .let { session ->
                downstream.emit(session)
            }
    }
}
