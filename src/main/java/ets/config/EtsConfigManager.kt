/*
 * Fetches config as a flow, logs each value and shares it in AppScope with the latest one
 * replayed, passing every value to configSubject, which the public methods read. The constructor
 * blocks its caller with runBlocking until a first value arrives, hence the WorkerThread mark;
 * after one second without one, Builder defaults are stored instead.
 */
package ets.config

import androidx.annotation.WorkerThread
import app.ets2.AnalyticsLogHolder as Logger2
import app.ml.config.ConfigMapper
import config3.ConfigRepository
import app.concurrency.AppScope
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.runBlocking

@OptIn(FlowPreview::class)
internal class EtsConfigManager @WorkerThread constructor(
    configRepository: ConfigRepository,
    configMapper: ConfigMapper,
    logger: Logger2,
) {

    private val configSubject: hz.a_2<EtsConfig> = hz.a_2()

    init {
        // A fetch error is replaced by one emission of the value configSubject.x() returns or, if
        // that is null, Builder defaults.
        configRepository
            .fetchConfig(configMapper)
            .catch { emit(configSubject.x() ?: EtsConfigImpl.Builder().build()) }
            .onEach { logger.i { "Config received: $it" } }
            .shareIn(AppScope.scope, SharingStarted.Eagerly, replay = 1)
            .apply {
                onEach { configSubject.b(it) }.launchIn(AppScope.scope)
            }
            .also { sharedConfigFlow ->
                // Blocks until the first config arrives, falling back to defaults after a second
                runBlocking {
                    // timeout throws if no value comes within one second, reaching the catch
                    // below; take(1) ends collection after the first value so runBlocking returns.
                    sharedConfigFlow
                        .timeout(1.seconds)
                        .take(1)
                        .onEach { configSubject.b(it) }
                        .catch {
                            logger.w { "Error on initial config retrieval: ${it.message}" }
                            configSubject.b(EtsConfigImpl.Builder().build())
                        }
                        .collect()
                }
            }
    }

    fun observeIsEnabled(): uy.f<Boolean> {
        return uy.v_2(configSubject.j(), EtsConfig::isEnabled).j()
    }

    /** The current config first, then each new one. */
    fun observeConfigChanges(): gy.n_2<EtsConfig> = uy.r_2(configSubject)

    fun getCurrentConfig(): EtsConfig {
        // requireNotNull throws IllegalArgumentException when configSubject.x() returns null.
        return requireNotNull(configSubject.x())
    }
}
