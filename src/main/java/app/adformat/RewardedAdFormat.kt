/*
 * Rewarded slot format that always reports REWARDED, using the config's rewarded slot UUID as its
 * placement id.
 */
package app.adformat

import amazon.AmazonAdFormat
import config.NetworksConfigDto.AmazonConfigDto

internal class RewardedAdFormat : AdFormatBase() {

    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat = AmazonAdFormat.REWARDED

    override fun getPlacementId(config: AmazonConfigDto?): String? = config?.maxConfig?.rewardedSlotUuid
}
