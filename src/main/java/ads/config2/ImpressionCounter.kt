package ads.config2

import ads.config.AdsConfig
import app.storage.SessionPrefs
import app.ads.core.AdEventListener
import ceiling.PriceCeilingListener
import com.lorrafen.ads.AdFormat as AdType
import quaterex.AdLogger
import java.util.logging.Level
import mediation.PriceCeilingConfigImpl as PriceCeilingConfig

/**
 * Counter for ad impressions: the shows of MAX ads served without bidding, counted per format, set
 * the price ceiling of the next MAX request (`pricing.PriceCeiling`).
 */
internal class ImpressionCounter(initialConfig: AdsConfig, val settings: SessionPrefs) :
    ImpressionListener, PriceCeilingListener, AdEventListener {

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
            AdType.BANNER -> {
                settings.bannerShowCounter++
                counter = settings.bannerShowCounter
            }
            AdType.INTERSTITIAL -> {
                settings.interstitialShowCounter++
                counter = settings.interstitialShowCounter
            }
            AdType.REWARDED -> {
                settings.rewardedShowCounter++
                counter = settings.rewardedShowCounter
            }
        }
        AdLogger.instance.log(Level.FINE) { "$logTag: onImpression ${adType.name}:${counter}" }
    }

    /** A rewarded ad's display counts as its impression. */
    override fun onDisplayed(format: AdType) = onImpression(format)

    /** An interstitial's show counts as its impression. */
    override fun onShown(format: AdType) = onImpression(format)

    /**
     * Price ceiling for the next impression of [adType], or null if none applies.
     */
    fun getPrice(adType: AdType): Double? {
        // Counts the upcoming impression: with 4 stored shows, the next one is 5.
        val impressionCount = when (adType) {
            AdType.BANNER -> settings.bannerShowCounter + 1
            AdType.INTERSTITIAL -> settings.interstitialShowCounter + 1
            AdType.REWARDED -> settings.rewardedShowCounter + 1
        }
        val priceCeilingUnit: PriceCeilingConfig? = when (adType) {
            AdType.BANNER -> config.bannerConfig.priceCeiling
            AdType.INTERSTITIAL -> config.interstitialConfig.priceCeiling
            AdType.REWARDED -> config.rewardedConfig.getPriceCeilingConfig()
        }
            .takeIf { it.isEnabled }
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
