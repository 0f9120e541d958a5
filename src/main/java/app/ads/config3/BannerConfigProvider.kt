/*
 * Reads the banner zone map from the PubNative DalvaVel section, or null when any level is
 * missing.
 */
package app.ads.config3

import config.AdsConfigDto
import com.lorrafen.ads.AdFormat
import java.util.NavigableMap

internal class BannerConfigProvider(adFormat: AdFormat) :
    AdConfigProvider(adFormat) {

    override fun selectMap(config: AdsConfigDto?): NavigableMap<*, *>? {
        return config?.networksConfig?.pubnativeConfig?.dalvaVelConfig?.bannerZoneIds
    }
}
