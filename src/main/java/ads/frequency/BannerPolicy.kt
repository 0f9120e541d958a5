/*
 * Supplies banner settings to FrequencyPolicy by reading the floor config, the enabled flag and
 * the timeout from bannerConfig.mediatorConfig. The base class defaults stay in place for the
 * impression cap and the placement strategy.
 */
package ads.frequency

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import config.CustomFloorConfigDto
import confighelpers.ConfigHelper
import k6.MediationConfigProvider

internal class BannerPolicy : FrequencyPolicy() {

    override fun getRange(networkConfig: AdsConfigDto?): CustomFloorConfigDto? =
        networkConfig?.bannerConfig?.mediatorConfig?.customFloorConfig

    /**
     * A missing config flag counts as true, but the provider must also enable BANNER.
     */
    override fun isEnabled(
        networkConfig: AdsConfigDto?,
        mediationProvider: MediationConfigProvider
    ): Boolean =
        ConfigHelper.flagOrDefault(true, networkConfig?.bannerConfig?.mediatorConfig?.isEnabled) &&
                mediationProvider.isAdFormatEnabled(AdFormat.BANNER)

    override fun getDurationMillis(networkConfig: AdsConfigDto?): Long? =
        networkConfig?.bannerConfig?.mediatorConfig?.timeout

}
