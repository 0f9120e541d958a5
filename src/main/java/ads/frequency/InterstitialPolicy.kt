/*
 * Supplies interstitial settings from interstitialConfig.mediatorConfig. Unlike the banner policy,
 * it also provides an impression cap and takes its placement config from the provider.
 */
package ads.frequency

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import config.CustomFloorConfigDto
import confighelpers.ConfigHelper
import k6.MediationConfigProvider
import ads.config.PlacementConfig

internal class InterstitialPolicy : FrequencyPolicy() {

    /**
     * adDestroy feeds createPolicy's negated reuse flag, so a missing value gives no reuse.
     */
    override fun getImpressionCap(networkConfig: AdsConfigDto?): Int? =
        networkConfig?.interstitialConfig?.mediatorConfig?.adDestroy

    override fun getRange(networkConfig: AdsConfigDto?): CustomFloorConfigDto? =
        networkConfig?.interstitialConfig?.mediatorConfig?.customFloorConfig

    override fun isEnabled(
        networkConfig: AdsConfigDto?,
        mediationProvider: MediationConfigProvider
    ): Boolean =
        ConfigHelper.flagOrDefault(true, networkConfig?.interstitialConfig?.mediatorConfig?.isEnabled) &&
                mediationProvider.isAdFormatEnabled(AdFormat.INTERSTITIAL)

    /**
     * Taken from the provider's interstitial settings, not from networkConfig.
     */
    override fun getStrategy(mediationProvider: MediationConfigProvider): PlacementConfig =
        mediationProvider.interstitial.placementConfig

    override fun getDurationMillis(networkConfig: AdsConfigDto?): Long? =
        networkConfig?.interstitialConfig?.mediatorConfig?.timeout

}
