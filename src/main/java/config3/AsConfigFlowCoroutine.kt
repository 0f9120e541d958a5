/*
 * Turns a Config into a flow of parsed values that starts only after initJob finishes. It then
 * switches to configManager.configFlow and runs map, logging and catch on b1_2.a. A parse error is
 * logged and ends the flow.
 */
package config3

import config4.ConfigModuleDescriptor
import i00.b1_2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

// Waits for the initialization job, then delivers every config converted by the given parser.
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T> Config.asConfigFlow(parser: ConfigParser<T>): Flow<T> =
    flow {
        // Suspends until initialization is done, so no config is read before it.
        initJob.join()
        emit(Unit)
    }.flatMapLatest {
        configManager.configFlow
            .map { parser.parse(it) }
            .onEach { ConfigModuleDescriptor.d { "Sending config to ${parser::class.java.name}\n$it" } }
            .catch { ConfigModuleDescriptor.e(it) { "Error on config parsing" } }
            .flowOn(b1_2.a)
    }
