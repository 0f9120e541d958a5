/*
 * Keeps the current AdsConfig in a subject that is fed from the config repository, and blocks the
 * constructor until a first config arrives. Repository output goes through a catch that swaps an
 * error for a fallback config. It is then shared eagerly with a replay of one, so the forwarding
 * collector and the blocking first-value read get the same latest value from a single upstream
 * collection. The banner, interstitial and rewarded loggers are attached to the subject.
 */
package ads.config

import adconfig.AdConfigMapper
import app.interstitial.InterstitialConfigLogger as InterstitialLogger
import banner.BannerLogger
import rewarded.config.RewardedConfigLogger as RewardedLogger
import app.ads.banner.AdsLogging as AdLogger
import config3.ConfigRepository
import ads.coroutines.CoroutineScopes
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking

internal class AdsConfigManagerImpl(configRepository: ConfigRepository) {

    /// Config

    private val configSubject = hz.a_2<AdsConfig>()

    /** The latest ads config; AdsManager reads it once the constructor has returned. */
    val config: hz.a_2<AdsConfig> get() = configSubject

    /// Consumers

    private val consumers = setOf(
        BannerLogger(),
        InterstitialLogger(),
        RewardedLogger()
    )

    /**
     * The consumers are attached to the subject before any config from the repository can be
     * pushed into it.
     */
    init {
        /// Apply consumers for every update
        configSubject
            .j()
            .s { config ->
                consumers.forEach { consumer ->
                    consumer.apply(config)
                }
            }

        /// Start observing config repository.
        val configMapper = AdConfigMapper()
        // The catch ends the upstream flow. After a parse error, one fallback is emitted and the
        // flow completes, so later repository updates are no longer received.
        val appConfig = configRepository.fetchConfig(configMapper)
            .catch { error ->
                AdLogger.e {
                    "[ConfigManager] Error on config parsing: ${error.message}"
                }

                /// Fallback config.
                val fallbackConfig = configSubject.x()
                // When configSubject.x() gives a config it is re-emitted. Otherwise, the mapper
                // builds one from a null input.
                if (fallbackConfig != null) {
                    emit(fallbackConfig)
                } else {
                    val adConfigMapper = AdConfigMapper()
                    emit(adConfigMapper.parse(null))
                }
            }
            .shareIn(
                scope = CoroutineScopes.defaultScope,
                started = SharingStarted.Eagerly,
                replay = 1
            )

        /// Apply to config subject.
        appConfig
            .onEach(configSubject::onNext)
            .launchIn(CoroutineScopes.defaultScope)

        /// Block until the first config is retrieved and log how long it took.
        runBlocking {
            // The start time is taken inside runBlocking, so the logged duration covers only the
            // wait for the first shared value, not the repository setup above.
            val startTime = System.currentTimeMillis()
            appConfig
                .take(1)
                .catch { error ->
                    AdLogger.w {
                        "[ConfigManager] Error on initial config retrieval: ${error.message}"
                    }

                    /// Fallback config.
                    val adConfigMapper = AdConfigMapper()
                    configSubject.onNext(adConfigMapper.parse(null))
                }
                .onEach { config ->
                    AdLogger.d {
                        "[ConfigManager] Initial config retrieved: ${System.currentTimeMillis() - startTime} ms"
                    }

                    // The first config is pushed here as well as by the launchIn collector, so the
                    // subject already holds it when the constructor returns. The same config may
                    // therefore be pushed twice.
                    configSubject.onNext(config)
                }
                .collect()
        }
    }

}
