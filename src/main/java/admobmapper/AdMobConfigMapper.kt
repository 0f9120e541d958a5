/*
 * Builds AdMob post-bid configs per format from the ads config DTO. Banner, interstitial and
 * rewarded each get a DalvaVelFormatMapper fed by the same companion lookup of the AdMob post-bid
 * section, plus a builder that adds that format's dynamic ad unit. Native banners get their own
 * mapper over the banner native ad unit map.
 */
package admobmapper

import ads.admob.config.AdMobDalvaVelConfigImpl
import app.adconfig.AdAvailabilityChecker
import auctionmapper.DalvaVelFormatMapper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import config.AdsConfigDto
import config.NetworksConfigDto.AdMobConfigDto.DalvaVelConfigDto
import configvalues.asBoolean
import idutils.isValidId
import k6.MediationConfigProvider
import java.util.SortedMap

/**
 * Maps the AdMob post-bid section per format. Besides its ad units by price, a format may use one
 * dynamic ad unit (asked at any price) when "dynamic" is on and the format names one.
 */
internal class AdMobConfigMapper {

    /**
     * The three format mappers differ only in which ad unit map and which dynamic ad unit they
     * read from the section.
     */
    val bannerMapper = formatMapper(AdFormat.BANNER, { it.bannerAdUnitIds }, { it.bannerDynamicAdUnit })
    val interstitialMapper = formatMapper(AdFormat.INTERSTITIAL, { it.interstitialAdUnitIds }, { it.interDynamicAdUnit })
    val rewardedMapper = formatMapper(AdFormat.REWARDED, { it.rewardedAdUnitIds }, { it.rewardedDynamicAdUnit })
    val nativeMapper = NativeMapper()

    /** The native banner's ad units; native banners are on when banners' post-bid lists "admob_native". */
    class NativeMapper {
        // Null when the config, its networks, the AdMob config or the post-bid section is missing.
        fun mapPriceFloors(config: AdsConfigDto?): SortedMap<Double, String>? =
            dalvaVel(config)?.bannerNativeAdUnitIds

        // mediationConfig is not read. Enabled needs both the banner post-bid listing AdMobNative
        // and at least one price floor entry.
        fun isEnabled(config: AdsConfigDto?, mediationConfig: MediationConfigProvider, priceFloors: Map<ComparableDouble, String>): Boolean =
            AdAvailabilityChecker.isAvailable(config, AdFormat.BANNER, AdNetwork.AdMobNative) && priceFloors.isNotEmpty()
    }

    /**
     * The trailing lambda gets the config, the mapped units, the auction and the mapper's own
     * enabled flag, and builds the final AdMob config from them.
     */
    private fun formatMapper(
        format: AdFormat,
        adUnits: (DalvaVelConfigDto) -> Map<Double, String>?,
        dynamicAdUnit: (DalvaVelConfigDto) -> String?,
    ) = DalvaVelFormatMapper(AdNetwork.AdMob, format, { dalvaVel(it) }, { config -> dalvaVel(config)?.let(adUnits) }) { config, units, auction, isEnabled ->
        val dalvaVel = dalvaVel(config)
        val dynamicAdUnitId = dalvaVel?.let(dynamicAdUnit)
        // Dynamic mode needs all three: the flag on, a valid dynamic ad unit id, and AdMob listed
        // in this format's post-bid. For example, the flag on with an invalid id gives false.
        val isDynamicEnabled = asBoolean(false, dalvaVel?.dynamicEnabled) && isValidId(dynamicAdUnitId) &&
            AdAvailabilityChecker.isAvailable(config, format, AdNetwork.AdMob)
        // The format counts as enabled when either its priced units or its dynamic unit are
        // usable. A null dynamic id is passed on as an empty string.
        AdMobDalvaVelConfigImpl(isEnabled || isDynamicEnabled, isDynamicEnabled, units, dynamicAdUnitId.orEmpty(), auction)
    }

    private companion object {
        /**
         * Any missing link in the chain of config, networks, AdMob and post-bid section yields
         * null.
         */
        fun dalvaVel(config: AdsConfigDto?): DalvaVelConfigDto? = config?.networksConfig?.adMobConfig?.dalvaVelConfig

    }
}
