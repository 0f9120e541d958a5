package app.adconfig2

import ads.frequency.InterstitialPolicy
import ads.frequency.PolicyMappers
import ads.timeouts.InterstitialTimeouts
import app.interstitial.ForceCloseConfigImpl
import app.interstitial.GameDataConfig
import app.interstitial.InterstitialConfigImpl
import app.interstitial.InterstitialLanviTecConfigImpl
import com.lorrafen.ads.AdFormat
import com.moloco.sdk.internal.publisher.j1_2
import ads.config.AdsConfig
import i00.u_2
import provider.MediationConfigProvider
import provider.NetworkSettings
import util.ConfigValues
import java.util.concurrent.TimeUnit

class PlacementConfigMapper {
    val loadingConfig: InterstitialPolicy = InterstitialPolicy()
    /**
     * Interstitial timeout of 10000 ms, the same as the interstitial defaults elsewhere.
     */
    val placementSettings: InterstitialTimeouts =
        InterstitialTimeouts(AdFormat.INTERSTITIAL, 10000L, 1.0, 1.0)
    val intAdValidator: FrequencyCapper = FrequencyCapper()
    val placementIdHelper: j1_2 = j1_2()
    val forceCloseMapper: u_2 = u_2()

    fun buildPlacementConfig(
        config: AdsConfig?,
        networks: Map<String, NetworkSettings>,
        provider: MediationConfigProvider
    ): InterstitialConfigImpl {
        val settings = config?.interstitialConfig
        val mediatorConfig = loadingConfig.mediatorConfigFor(config, provider)
        val multiPlacementConfig = provider.adsSettings().multiPlacementConfig()
        val priceCeilingConfig = PolicyMappers.priceCeilingConfig(
            settings?.priceCeiling,
            mediatorConfig.customFloorConfig.enabled
        )
        val dalvaVelConfig =
            placementSettings.dalvaVelConfig(config, networks, mediatorConfig.mediatorNetwork)
        // Force close delay used both when the value is missing and as the coerce fallback.
        val defaultDelay: Int = 15
        val forceCloseSettings = config?.interstitialConfig
        val forceCloseConfig = if (forceCloseSettings != null) {
            ForceCloseConfigImpl(
                ConfigValues.isEnabled(false, forceCloseSettings.forceClose),
                ConfigValues.coerce(forceCloseSettings.forceCloseDelay, 0, false, defaultDelay, defaultDelay, 10)
                    .toInt()
            )
        } else {
            // Without an interstitial section, force close is off with the same 15 second delay.
            ForceCloseConfigImpl(false, 15)
        }
        val hasEnabledAd = if (mediatorConfig.enabled || dalvaVelConfig.enabled) 1 else 0
        // Blank placement names are dropped and duplicates merged, so an all-blank list disables
        // the ad.
        val placements =
            settings?.placements?.filter { it.isNotEmpty() }?.toSet()
                ?: emptySet()
        // Needs the enabled flag, which defaults to true, at least one placement, and either
        // mediation or post-bid active.
        val enabled = ConfigValues.isEnabled(true, settings?.enabled) && placements.isNotEmpty() && hasEnabledAd != 0
        val waitDalvaVel = ConfigValues.isEnabled(true, settings?.shouldWaitDalvaVel)
        val userActionDelay = settings?.userActionDelay
        val unit = TimeUnit.SECONDS
        // A missing user action delay becomes 0, so there is no wait.
        val userActionMillis = unit.toMillis(ConfigValues.duration(userActionDelay, unit, 0L, 0L))
        // Falls back to the default backoff when any step is shorter than two seconds
        val retryStrategy =
            settings?.retryStrategy
                ?.takeIf { it.isNotEmpty() }
                ?.takeIf { list ->
                    list.all {
                        ConfigValues.isAtLeast(it, TimeUnit.SECONDS, 2L)
                    }
                }
                ?: BACKOFF_IN_SECONDS
        // Seconds become milliseconds, for example 2 becomes 2000.
        val retryMillis = retryStrategy.map { TimeUnit.SECONDS.toMillis(it) }
        val fallbackMediation = ConfigValues.isEnabled(false, settings?.fallbackMediation)
        val gameData = config?.interstitialConfig?.gameDataConfig
        val levelAttempt = ConfigValues.coerce(gameData?.levelAttempt, 0, false, null, 0, 14).toInt()
        val firstPlacements =
            gameData?.firstPlacements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val gameDataConfig = GameDataConfig(
            levelAttempt,
            firstPlacements
        )
        val lanviTec = config?.interstitialConfig?.lanviTec
        // Cross promo is turned off whenever multi-placement is on, even if it is configured.
        val lanviTecConfig = if (lanviTec != null && !multiPlacementConfig.enabled) {
            // An empty placement set builds the config but sets it as disabled.
            val lanviTecPlacements = lanviTec.placements ?: emptySet()
            InterstitialLanviTecConfigImpl(
                lanviTecPlacements.isNotEmpty(),
                lanviTecPlacements,
                ConfigValues.coerce(lanviTec.skipFirst, 0, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.interval, 0, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.frequency, 1, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.timeout, 0, false, null, 120, 14).toInt(),
                ConfigValues.coerce(lanviTec.retryCount, 0, false, null, 10, 14).toInt(),
                ConfigValues.isEnabled(true, lanviTec.closable)
            )
        } else {
            InterstitialLanviTecConfigImpl.DISABLED
        }
        // Start delay is the only coerce here with the third flag set to true.
        val startDelay = ConfigValues.coerce(settings?.startDelay, 0, true, null, 0, 12).toInt()
        // Thread count limit is 200 when not configured.
        val threadCountLimit: Int = ConfigValues.orDefault(settings?.threadCountLimit, 200)
        return InterstitialConfigImpl(
            enabled,
            waitDalvaVel,
            retryMillis,
            placements,
            userActionMillis,
            fallbackMediation,
            gameDataConfig,
            lanviTecConfig,
            startDelay,
            mediatorConfig,
            dalvaVelConfig,
            threadCountLimit,
            priceCeilingConfig,
            forceCloseConfig
        )
    }

}
