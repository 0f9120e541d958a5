/*
 * Builds one ad format's DalvaVelConfig from an optional ads config and a mediation config. Each
 * subclass supplies selectMap to choose its placement map. buildResult converts that map with
 * toTreeMap, derives the enabled flag from it and maps the auction settings.
 */
package app.ads.config3

import config.AdsConfigDto
import k6.MediationConfigProvider as MediatorConfig
import app.brivitra.DalvaVelConfig
import app.ads.provider.BaseConfigProvider
import auctionmapper.mapAuctionConfig as createAuctionConfig
import app.adconfig.AdAvailabilityChecker.toTreeMap
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import java.util.NavigableMap

internal abstract class AdConfigProvider(
    private val adFormat: AdFormat
) : BaseConfigProvider<DalvaVelConfig>() {

    /**
     * Fixed for every subclass; only the format passed to the constructor differs between
     * instances.
     */
    override val network: AdNetwork = AdNetwork.PubNative

    override fun getAdFormat(): AdFormat = adFormat

    /**
     * Combines the per-format placement map, the enabled flag and the auction config into one
     * DalvaVelConfig; a null config is passed through to each step.
     */
    fun buildResult(config: AdsConfigDto?, mediatorConfig: MediatorConfig): DalvaVelConfig {
        val placementStates = toTreeMap(selectMap(config))
        val isEnabled = isEnabled(config, mediatorConfig, placementStates)
        val auctionConfig = createAuctionConfig(
            config,
            config?.networksConfig?.pubnativeConfig?.dalvaVelConfig,
            adFormat
        )

        return DalvaVelConfig(
            isEnabled = isEnabled,
            zoneIds = placementStates,
            auctionConfig = auctionConfig
        )
    }

    /**
     * Returns null when any level of the config path is missing; buildResult hands that null on to
     * toTreeMap.
     */
    abstract fun selectMap(config: AdsConfigDto?): NavigableMap<*, *>?
}
