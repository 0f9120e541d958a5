/*
 * Supplies rewarded settings from rewardedConfig.mediatorConfig, including adDestroy as the
 * impression cap. It keeps the default placement strategy.
 */
package ads.frequency

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import config.CustomFloorConfigDto
import confighelpers.ConfigHelper
import k6.MediationConfigProvider

internal class RewardedPolicy : FrequencyPolicy() {

    /**
     * A missing adDestroy leaves mediatorReuse false in createPolicy.
     */
    override fun getImpressionCap(networkConfig: AdsConfigDto?): Int? =
        networkConfig?.rewardedConfig?.mediatorConfig?.adDestroy

    override fun getRange(networkConfig: AdsConfigDto?): CustomFloorConfigDto? =
        networkConfig?.rewardedConfig?.mediatorConfig?.customFloorConfig

    override fun isEnabled(
        networkConfig: AdsConfigDto?,
        mediationProvider: MediationConfigProvider
    ): Boolean =
        ConfigHelper.flagOrDefault(true, networkConfig?.rewardedConfig?.mediatorConfig?.isEnabled) &&
                mediationProvider.isAdFormatEnabled(AdFormat.REWARDED)

    override fun getDurationMillis(networkConfig: AdsConfigDto?): Long? =
        networkConfig?.rewardedConfig?.mediatorConfig?.timeout

}
