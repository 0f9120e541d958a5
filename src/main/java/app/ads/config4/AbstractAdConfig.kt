/*
 * Builds the Ogury DalvaVel mediation config for one ad format. Each subclass picks its own
 * placement map from the ads config. buildMediatorConfig turns that map into a tree map, checks
 * eligibility against the mediator config, creates the adapter config, and wraps all three
 * together.
 */
package app.ads.config4

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import network.ogury.OguryDalvaVelConfigImpl
import k6.MediationConfigProvider as MediatorConfig
import app.adconfig.AdAvailabilityChecker
import mediation2.AdapterBase
import mediation2.NetworkEligibility
import java.util.NavigableMap

internal abstract class AbstractAdConfig(
    private val adType: AdFormat
) : NetworkEligibility<OguryDalvaVelConfigImpl>() {

    override val network = AdNetwork.Ogury

    override val format get() = adType

    abstract fun getPlacementMap(adsConfig: AdsConfigDto?): NavigableMap<*, *>?

    fun buildMediatorConfig(adsConfig: AdsConfigDto?, mediatorConfig: MediatorConfig): OguryDalvaVelConfigImpl {
        // The same converted map goes to both the eligibility check and the returned config, so
        // the two always agree.
        val placementMap = AdAvailabilityChecker.toTreeMap(getPlacementMap(adsConfig))
        val eligible = isEligible(adsConfig, mediatorConfig, placementMap)

        val adapterConfig = AdapterBase.createConfig(
            adsConfig,
            adsConfig?.networksConfig?.oguryConfig?.dalvaVelConfig,
            adType
        )
        return OguryDalvaVelConfigImpl(eligible, adapterConfig, placementMap)
    }
}
