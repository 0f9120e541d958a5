/*
 * Supplies the interstitial ad units from the Ogury DalvaVel section as the placement map, or null
 * when any level is missing.
 */
package app.ads.config4

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import java.util.NavigableMap

internal class InterstitialConfig(adType: AdFormat) : AbstractAdConfig(adType) {

    override fun getPlacementMap(adsConfig: AdsConfigDto?): NavigableMap<*, *>? {
        return adsConfig?.networksConfig?.oguryConfig?.dalvaVelConfig?.interstitialAdUnits
    }
}
