/*
 * Base for the IronSource adapters, where each subclass chooses which instance-id map to read.
 * createConfig passes that map through toTreeMap, then builds extra params from the ads config,
 * mediator config and that map. It next maps auction params from the same DalvaVel section and the
 * adapter's type, and packs all three into one DalvaVel adapter config. A null ads config still
 * produces a config.
 */
package app.ads.mediation

import ads.adapter.MediatorAdapter
import auctionmapper.mapAuctionConfig as getAuctionParams
import k6.MediationConfigProvider as MediatorConfig
import app.ironsource.IronSourceDalvaVelConfigImpl as DalvaVelAdapterConfig
import app.adconfig.AdAvailabilityChecker as AdsConfigAccess
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdFormat as AdType
import config.AdsConfigDto
import java.util.NavigableMap

/**
 * Base ironsource adapter.
 */
internal abstract class BaseNetworkAdapter(
    adType: AdType
) : MediatorAdapter<DalvaVelAdapterConfig>() {

    /**
     * Final, so every subclass reports the IronSource network.
     */
    final override val network: AdNetwork = AdNetwork.IronSource
    /**
     * Taken from the constructor, so each instance reports the format it was built with and
     * auction params are mapped for that format.
     */
    final override val type: AdType = adType

    /**
     * Creates config.
     */
    fun createConfig(
        adsConfigDto: AdsConfigDto?,
        mediatorConfig: MediatorConfig
    ): DalvaVelAdapterConfig {
        val adIdMap = AdsConfigAccess.toTreeMap(
            createMediatorMap(adsConfigDto)
        )
        // Built after the id map because it takes that map as input.
        val extraParams = createExtraParams(adsConfigDto, mediatorConfig, adIdMap)
        val dalvaVelConfig = adsConfigDto?.networksConfig
            ?.ironSourceConfig?.dalvaVelConfig
        val auctionParams = getAuctionParams(adsConfigDto, dalvaVelConfig, type)

        return DalvaVelAdapterConfig(adIdMap, auctionParams, extraParams)
    }

    /**
     * Returns the post-bid instance map for this adapter's ad type.
     */
    abstract fun createMediatorMap(adsConfigDto: AdsConfigDto?): NavigableMap<Double, String>?
}
