/*
 * Fetches analytics configuration from ConfigRepository and republishes it through the configState
 * BehaviorSubject. One eagerly shared flow feeds both a background collector that pushes every
 * config and a blocking first read in the constructor. Construction therefore stalls the caller
 * for up to one second, and configState holds a value when the constructor returns.
 */
package analytics.config2

import app.attribution.parse.AdAttributionConfigParser
import app.analytics10.Logging
import app.coroutines3.ExceptionScopes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0_2
import config3.ConfigRepository
import io.reactivex.subjects.BehaviorSubject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

internal class ConfigManagerImpl(
    configApi: ConfigRepository,
) {

    val configState: BehaviorSubject<ConfigProvider> = BehaviorSubject.create()

    init {
        val configFlow = configApi
            .fetchConfig(o0_2())
            .catch { emit(configState.value ?: AnalyticsEventsConfigImpl(AdAttributionConfigParser.toAttributionConfig(null))) }
            .onEach { Logging.module.info { "[AnalyticsEvents] Config received: $it" } }
            .shareIn(ExceptionScopes.scope, SharingStarted.Eagerly, replay = 1)

        configFlow
            .onEach { configState.onNext(it) }
            .launchIn(scope = ExceptionScopes.scope)

        // Blocks for at most one second waiting for the first config; falls back to defaults on failure.
        runBlocking {
            flow {
                // A timeout throws inside the flow, so the catch below handles it like any fetch
                // error.
                val config = withTimeout(1.seconds) {
                    configFlow.first()
                }
                emit(config)
            }.onEach {
                configState.onNext(it)
            }.catch { error ->
                Logging.module.warn { "[AnalyticsEvents] Error on initial config retrieval: ${error.message}" }
                configState.onNext(AnalyticsEventsConfigImpl(AdAttributionConfigParser.toAttributionConfig(null)))
            }.collect()
        }
    }
}
