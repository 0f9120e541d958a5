/*
 * The base class derives slot validity and the bid timeout from per-format hooks, and a placement
 * counts as valid only when getPlacementId is non-empty. The three subclasses supply format, slot
 * id and timeout for banner, interstitial and rewarded, and the interstitial one prefers a video
 * slot.
 */
package levelplayamazon

import adslot.AdSlotProvider
import amazon.AmazonAdFormat
import app.storage2.isNotEmpty
import config.NetworksConfigDto.AmazonConfigDto
import config.NetworksConfigDto.AmazonConfigDto.AmazonLevelPlayConfigDto
import defaults.orDefault

/**
 * The Amazon slots under LevelPlay: each format has its own bid timeout, [defaultTmax] ms when
 * unset or out of 100..10000.
 */
internal abstract class LevelPlayAmazonConfigMapper(private val defaultTmax: Int) : AdSlotProvider() {

    /**
     * Reads this format's own timeout from the section; it is null when the section or field is
     * missing, which sends getRetryDelay to its fallback.
     */
    abstract fun getTmax(config: AmazonLevelPlayConfigDto?): Int?

    override fun isPlacementValid(config: AmazonConfigDto?): Boolean = getPlacementId(config).isNotEmpty()

    /**
     * Returns the format's timeout from getTmax, passed through orDefault with bounds 100 and
     * 10_000 and fallback defaultTmax; for example, a config without levelPlayConfig gives
     * getTmax(null), which is null.
     */
    override fun getRetryDelay(config: AmazonConfigDto?): Int =
        getTmax(config?.levelPlayConfig).orDefault(100, false, 10_000, defaultTmax, 0)
}

internal class LevelPlayAmazonBannerConfigMapper(defaultTmax: Int) : LevelPlayAmazonConfigMapper(defaultTmax) {
    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat = AmazonAdFormat.BANNER
    override fun getPlacementId(config: AmazonConfigDto?): String? = config?.levelPlayConfig?.bannerSlotUuid
    override fun getTmax(config: AmazonLevelPlayConfigDto?): Int? = config?.bannerTmaxMs
}

internal class LevelPlayAmazonInterstitialConfigMapper(defaultTmax: Int) : LevelPlayAmazonConfigMapper(defaultTmax) {
    /**
     * Tests the same field as getPlacementId, so the reported format always matches the slot
     * returned.
     */
    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat =
        if (config?.levelPlayConfig?.interstitialVideoSlotUuid.isNotEmpty()) AmazonAdFormat.INTERSTITIAL_VIDEO else AmazonAdFormat.INTERSTITIAL_STATIC

    /**
     * A set video uuid wins, giving INTERSTITIAL_VIDEO; otherwise the static interstitialSlotUuid
     * is returned, which may itself be null and then fails isPlacementValid.
     */
    override fun getPlacementId(config: AmazonConfigDto?): String? {
        val videoSlotUuid = config?.levelPlayConfig?.interstitialVideoSlotUuid
        return if (videoSlotUuid.isNotEmpty()) videoSlotUuid else config?.levelPlayConfig?.interstitialSlotUuid
    }

    override fun getTmax(config: AmazonLevelPlayConfigDto?): Int? = config?.interTmaxMs
}

internal class LevelPlayAmazonRewardedConfigMapper(defaultTmax: Int) : LevelPlayAmazonConfigMapper(defaultTmax) {
    override fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat = AmazonAdFormat.REWARDED
    override fun getPlacementId(config: AmazonConfigDto?): String? = config?.levelPlayConfig?.rewardedSlotUuid
    override fun getTmax(config: AmazonLevelPlayConfigDto?): Int? = config?.rewardedTmaxMs
}
