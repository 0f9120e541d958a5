/*
 * Interstitial adapter: it supplies the interstitial placement map from the nested network config,
 * and any null step along that chain gives null.
 */
package app.mediation

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import java.util.NavigableMap

internal class InterstitialAdapter(placement: AdFormat) :
    MediationAdapter(placement = placement) {

    override fun getConfigMap(config: AdsConfigDto?): NavigableMap<*, *>? {
        return config?.networksConfig?.miroVan?.dalvaVelConfig?.interstitialPlacements
    }
}
