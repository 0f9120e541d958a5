/*
 * Turns the optional ads config DTO, the per-network settings and the mediation provider into an
 * InterstitialConfigImpl. The mediator config comes from the InterstitialPolicy in loadingConfig.
 * Its network selects how placementSettings builds the dalvaVel config, and its floor flag shapes
 * the price ceiling. The remaining fields are read from the interstitial section, most through
 * ConfigValues. The provider's multi-placement flag can switch the lanviTec config to its default.
 */
package app.adconfig2

import ads.frequency.InterstitialPolicy
import ads.frequency.PolicyMappers
import adconfig.BidderConfig as InterstitialTimeouts
import app.interstitial.ForceCloseConfigImpl
import app.interstitial.InterstitialGameDataConfigImpl as GameDataConfig
import app.interstitial.InterstitialConfigImpl
import app.interstitial.InterstitialLanviTecConfigImpl
import com.lorrafen.ads.AdFormat
import config.AdsConfigDto as AdsConfig
import k6.MediationConfigProvider
import ad.network.config.AdNetworkConfig as NetworkSettings
import util.ConfigValues
import java.util.concurrent.TimeUnit

internal class PlacementConfigMapper {
    val loadingConfig: InterstitialPolicy = InterstitialPolicy()
    /**
     * Builds the dalvaVel config from the ads config, the networks and the mediator's network.
     */
    val placementSettings: InterstitialTimeouts =
        InterstitialTimeouts(AdFormat.INTERSTITIAL, 10000L, 1.0, 1.0)

    fun buildPlacementConfig(
        config: AdsConfig?,
        networks: Map<String, NetworkSettings>,
        provider: MediationConfigProvider
    ): InterstitialConfigImpl {
        val settings = config?.interstitialConfig
        val mediatorConfig = loadingConfig.createPolicy(config, provider)
        val multiPlacementConfig = provider.interstitial.placementConfig
        val priceCeilingConfig = PolicyMappers.priceCeilingConfig(
            settings?.priceCeiling,
            mediatorConfig.customFloorsConfig.isEnabled
        )
        val dalvaVelConfig =
            placementSettings.buildAdConfig(config, networks, mediatorConfig.mediatorAdNetwork)
        val defaultDelay: Int = 15
        val forceCloseSettings = config?.interstitialConfig
        // Without an interstitial section force close is off with 15; otherwise the flag and time
        // are read, with defaultDelay passed twice to the coercion.
        val forceCloseConfig = if (forceCloseSettings != null) {
            ForceCloseConfigImpl(
                ConfigValues.isEnabled(false, forceCloseSettings.interForceClose),
                ConfigValues.coerce(forceCloseSettings.interForceCloseTime, 0, false, defaultDelay, defaultDelay, 10)
                    .toInt()
            )
        } else {
            ForceCloseConfigImpl(false, 15)
        }
        val hasEnabledAd = if (mediatorConfig.isEnabled || dalvaVelConfig.isEnabled) 1 else 0
        val placements =
            settings?.placements?.filter { it.isNotEmpty() }?.toSet()
                ?: emptySet()
        // On only when the switch allows it, at least one placement remains and mediator or
        // dalvaVel is enabled.
        val enabled = ConfigValues.isEnabled(true, settings?.isEnabled) && placements.isNotEmpty() && hasEnabledAd != 0
        val showWithoutConnection = ConfigValues.isEnabled(true, settings?.shouldShowWithoutConnection)
        val interDelay = settings?.interDelaySeconds
        val unit = TimeUnit.SECONDS
        val delayMillis = unit.toMillis(ConfigValues.duration(interDelay, unit, 0L, 0L))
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
        // Steps in seconds become milliseconds; if any step fails, BACKOFF_IN_SECONDS is used
        // whole, giving 2000, 4000, 8000, 16000, 32000 and 64000.
        val retryMillis = retryStrategy.map { TimeUnit.SECONDS.toMillis(it) }
        val waitDalvaVel = ConfigValues.isEnabled(false, settings?.shouldWaitDalvaVel)
        val gameData = config?.interstitialConfig?.gameDataConfig
        val levelAttempt = ConfigValues.coerce(gameData?.levelAttempt, 0, false, null, 0, 14).toInt()
        // Same cleaning as placements: empty names dropped, duplicates merged, a missing list
        // empty.
        val firstPlacements =
            gameData?.firstPlacements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val gameDataConfig = GameDataConfig(
            levelAttempt,
            firstPlacements
        )
        val lanviTec = config?.interstitialConfig?.lanviTecConfig
        // When the provider's multi-placement config is enabled, or the section is missing, the
        // lanviTec settings are ignored and DEFAULT is used; otherwise the config counts as
        // enabled only with at least one placement.
        val lanviTecConfig = if (lanviTec != null && !multiPlacementConfig.enabled) {
            val lanviTecPlacements = lanviTec.placements ?: emptySet()
            InterstitialLanviTecConfigImpl(
                lanviTecPlacements.isNotEmpty(),
                lanviTecPlacements,
                ConfigValues.coerce(lanviTec.impressionCount, 0, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.sessionCount, 0, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.userCap, 1, false, null, 10, 14).toInt(),
                ConfigValues.coerce(lanviTec.impressionDelay, 0, false, null, 120, 14).toInt(),
                ConfigValues.coerce(lanviTec.impressionEveryN, 0, false, null, 10, 14).toInt(),
                ConfigValues.isEnabled(true, lanviTec.passEnabled)
            )
        } else {
            InterstitialLanviTecConfigImpl.DEFAULT
        }
        val userActionDelay = ConfigValues.coerce(settings?.userActionDelay, 0, true, null, 0, 12).toInt()
        val threadCountLimit: Int = ConfigValues.orDefault(settings?.threadCountLimit, 200)
        return InterstitialConfigImpl(
            enabled,
            showWithoutConnection,
            ArrayList(retryMillis),
            placements,
            delayMillis,
            waitDalvaVel,
            gameDataConfig,
            lanviTecConfig,
            userActionDelay,
            mediatorConfig,
            dalvaVelConfig,
            threadCountLimit,
            priceCeilingConfig,
            forceCloseConfig
        )
    }

}
