/*
 * Builds the Google Ad Manager setup for one ad format. A subclass picks its
 * price-floor-to-unit-id map from the ads config. buildResult turns that map into a tree map,
 * checks eligibility against it, and packs unit ids, auction settings and the enabled flag into
 * one result.
 */
package app.ads.pricing

import k6.MediationConfigProvider as MediatorConfig
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import java.util.SortedMap
import java.util.TreeMap
import mediation2.AdapterBase
import mediation2.NetworkEligibility

internal abstract class AdPricingMapper(
    override val format: AdFormat
) : NetworkEligibility<GoogleAdManagerDalvaVelConfigImpl>() {

    override val network: AdNetwork = AdNetwork.GoogleAdManager

    fun buildResult(
        config: AdsConfigDto?,
        mediatorConfig: MediatorConfig
    ): GoogleAdManagerDalvaVelConfigImpl {
        val priceFloors = AdAvailabilityChecker.toTreeMap(getPriceFloors(config))
        // Eligibility is judged on the same converted floors that supply the unit ids.
        val eligibility = isEligible(config, mediatorConfig, priceFloors)
        // Unit ids are rekeyed by each key's value and copied into a new TreeMap, so they stay
        // sorted by key.
        return GoogleAdManagerDalvaVelConfigImpl(
            adUnitIds = TreeMap(priceFloors.mapKeys { it.key.value }),
            auctionConfig = AdapterBase.createConfig(
                config,
                config?.networksConfig?.googleAdManagerConfig?.dalvaVelConfig,
                format
            ),
            isEnabled = eligibility,
        )
    }

    /**
     * Returns this format's floor-to-unit-id map, or null when any link of the config chain is
     * missing.
     */
    abstract fun getPriceFloors(config: AdsConfigDto?): SortedMap<Double, String>?
}
