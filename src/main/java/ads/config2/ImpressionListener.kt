package ads.config2

import com.lorrafen.ads.AdFormat as AdType

/**
 * ImpressionCounter implements this to keep per-type show counts.
 */
interface ImpressionListener {
    /**
     * Will be called on ad impression.
     *
     * @param adType [AdType].
     */
    fun onImpression(adType: AdType)
}
