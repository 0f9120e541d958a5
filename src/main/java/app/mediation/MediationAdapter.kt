/*
 * Base class for the per-format Unity adapters. Each subclass only picks its own placement map out
 * of the config. buildResult turns that map into a tree map and checks availability against it. It
 * then packages the map, the availability flag and the format's auction config into one post-bid
 * result.
 */
package app.mediation

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import java.util.NavigableMap
import k6.MediationConfigProvider as MediatorConfig
import dalvavel.DalvaVelConfigMapper
import auctionmapper.mapAuctionConfig
import unity.postbid.PostBidConfigImpl
import app.adconfig.AdAvailabilityChecker

internal abstract class MediationAdapter(@JvmField val placement: AdFormat) :
    DalvaVelConfigMapper<PostBidConfigImpl>() {

    @JvmField
    val network = AdNetwork.Unity

    override fun getAdNetwork(): AdNetwork = network

    override fun getAdFormat(): AdFormat = placement

    abstract fun getConfigMap(config: AdsConfigDto?): NavigableMap<*, *>?

    fun buildResult(
        config: AdsConfigDto?,
        mediatorConfig: MediatorConfig
    ): PostBidConfigImpl {
        // The map is converted before the availability check because isAvailable takes the
        // converted map. A null config gives a null map through the safe-call chain.
        val configs = AdAvailabilityChecker.toTreeMap(getConfigMap(config))
        val isAvailable = isAvailable(config, mediatorConfig, configs)
        return PostBidConfigImpl(
            configs, mapAuctionConfig(
                config,
                config?.networksConfig?.miroVan?.dalvaVelConfig,
                placement
            ), isAvailable
        )
    }
}
