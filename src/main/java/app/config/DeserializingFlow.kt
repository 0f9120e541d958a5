/*
 * Turns each string from a BlankFilterFlow into a ConfigDto and forwards it, so only values that
 * passed that filter are parsed. Each value logs an INFO line, then suspends until
 * settings.initJob completes and parses with the result's fromJson; nothing thrown there is caught
 * here.
 */
package app.config

import config.ConfigDto
import config4.ConfigModuleDescriptor
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map flow: deserializes JSON string into ConfigDto
 */
internal class DeserializingFlow(
    private val source: BlankFilterFlow,
    private val settings: ConfigSettings,
) : Flow<ConfigDto> {
    override suspend fun collect(collector: FlowCollector<ConfigDto>) {
        source.collect(DeserializingCollector(collector, settings))
    }

    private class DeserializingCollector(
        private val downstream: FlowCollector<ConfigDto>,
        private val settings: ConfigSettings,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            ConfigModuleDescriptor.CONFIG.log(Level.INFO) { "Deserializing config into DTO" }
            val dto = settings.initJob.await().fromJson(value, ConfigDto::class.java)
            downstream.emit(dto)
        }
    }
}
