/*
 * Banner slot format that always reports BANNER and takes its placement id from the config's
 * banner slot UUID.
 */
package app.adformat

import amazon.AmazonAdFormat
import config.NetworksConfigDto.AmazonConfigDto

internal class BannerAdFormat : AdFormatBase() {

    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat = AmazonAdFormat.BANNER

    override fun getPlacementId(config: AmazonConfigDto?): String? = config?.maxConfig?.bannerSlotUuid
}
