/*
 * Interstitial pricing mapper: reads the interstitial unit-id map from the Google Ad Manager
 * config, giving null if any step is absent.
 */
package app.ads.pricing

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import java.util.SortedMap

internal class InterstitialPricingMapper(format: AdFormat) :
    AdPricingMapper(format) {
    override fun getPriceFloors(config: AdsConfigDto?): SortedMap<Double, String>? {
        return config?.networksConfig?.googleAdManagerConfig?.dalvaVelConfig?.interstitialAdUnitIds
    }
}
