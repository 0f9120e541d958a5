package app.adconfig

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.DalvaVelConfig
import util.toBooleanOrDefault

/**
 * Whether a network may take part in an ad format's post-bid: the format's post-bid is on and
 * lists the network by name.
 */
internal object AdAvailabilityChecker {

    fun isAvailable(config: AdsConfigDto?, format: AdFormat, network: AdNetwork): Boolean {
        val dalvaVel: DalvaVelConfig? = when (format) {
            AdFormat.BANNER -> config?.bannerConfig?.dalvaVelConfig
            AdFormat.INTERSTITIAL -> config?.interstitialConfig?.dalvaVelConfig
            AdFormat.REWARDED -> config?.rewardedConfig?.dalvaVelConfig
        }
        return toBooleanOrDefault(true, dalvaVel?.isEnabled) &&
            dalvaVel?.networks.orEmpty().any { AdNetwork.fromSource(format, it) == network }
    }
}
