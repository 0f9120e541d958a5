/*
 * Picks the post-bid config of the requested format and matches its listed network sources against
 * one network; it also turns a raw ad-unit map into a price-ordered tree map.
 */
package app.adconfig

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import config.DalvaVelConfig
import com.lorrafen.ads.ComparableDouble
import java.util.TreeMap
import util.toBooleanOrDefault

/**
 * Whether a network may take part in an ad format's post-bid: the format's post-bid is on and
 * lists the network by name.
 */
internal object AdAvailabilityChecker {

    fun isAvailable(config: AdsConfigDto?, format: AdFormat, network: AdNetwork): Boolean {
        val dalvaVel: DalvaVelConfig? = when (format) {
            // The when covers each AdFormat as an expression, so adding a format without a branch
            // here stops the code compiling.
            AdFormat.BANNER -> config?.bannerConfig?.dalvaVelConfig
            AdFormat.INTERSTITIAL -> config?.interstitialConfig?.dalvaVelConfig
            AdFormat.REWARDED -> config?.rewardedConfig?.dalvaVelConfig
        }
        // With no config the network list is empty, so the result is false whatever the enabled
        // flag gives; a listed source counts only if fromSource maps it to this exact network.
        return toBooleanOrDefault(true, dalvaVel?.isEnabled) &&
            dalvaVel?.networks.orEmpty().any { AdNetwork.fromSource(format, it) == network }
    }

    /** A post-bid price -> ad unit map of the config, ordered by price (see [adconfig.toTreeMap]). */
    @Suppress("UNCHECKED_CAST")
    fun toTreeMap(adUnits: Map<*, *>?): TreeMap<ComparableDouble, String> =
        adconfig.toTreeMap(adUnits as Map<Double, String>?)
}
