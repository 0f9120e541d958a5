package ads.config2

import ads.config.AdsConfig
import app.storage.SessionPrefs
import com.lorrafen.ads.AdType
import quaterex.AdLogger
import java.util.logging.Level
import mediation.PriceCeilingConfig

/**
 * Counter for ad impressions.
 */
class ImpressionCounter(initialConfig: AdsConfig, private val settings: SessionPrefs) :
    ImpressionListener {

    val logTag = "[${ImpressionCounter::class.java.simpleName}]"
    private val configObserver = ConfigObserver(initialConfig, this)
    /**
     * Every assignment goes through ConfigObserver, which logs only real changes.
     */
    private var config: AdsConfig by configObserver

    /**
     * Ad impression callback.
     *
     * @param adType [AdType].
     */
    override fun onImpression(adType: AdType) {
        // Counters persist in settings, and each one is incremented before it is read.
        val counter: Int
        when (adType) {
            AdType.Banner -> {
                settings.bannerShowCounter++
                counter = settings.bannerShowCounter
            }
            AdType.Interstitial -> {
                settings.interstitialShowCounter++
                counter = settings.interstitialShowCounter
            }
            AdType.Rewarded -> {
                settings.rewardedShowCounter++
                counter = settings.rewardedShowCounter
            }
        }
        AdLogger.log(Level.FINE) { "$logTag: onImpression ${adType.name}:${counter}" }
    }

    /**
     * Price ceiling for the next impression of [adType], or null if none applies.
     */
    fun getPrice(adType: AdType): Double? {
        // Counts the upcoming impression: with 4 stored shows, the next one is 5.
        val impressionCount = when (adType) {
            AdType.Banner -> settings.bannerShowCounter + 1
            AdType.Interstitial -> settings.interstitialShowCounter + 1
            AdType.Rewarded -> settings.rewardedShowCounter + 1
        }
        val priceCeilingUnit: PriceCeilingConfig? = when (adType) {
            AdType.Banner -> config.bannerConfig
            AdType.Interstitial -> config.interstitialConfig
            AdType.Rewarded -> config.rewardedConfig
        }
            .priceCeilingConfig()
            .takeIf { it.enabled }
        // A ceiling that is disabled or absent gives an empty map, so the result is null.
        val priceMap = priceCeilingUnit?.priceCeiling ?: sortedMapOf<Int, Double>()
        // first() and findLast assume the keys are in ascending order.
        val priceMapKeys = priceMap.keys.toList()
        // For example, with keys 1→0.5 and 5→1.2, impression 3 gives 0.5 and impression 7 gives
        // 1.2.
        val bottomBarrier = when {
            priceMapKeys.isEmpty() -> 0.0
            impressionCount < priceMapKeys.first() -> 0.0
            else -> priceMapKeys.findLast { impressionCount >= it }?.let { priceMap[it] } ?: 0.0
        }
        // A zero or negative price means no ceiling.
        return if (bottomBarrier > 0) bottomBarrier else null
    }
}
