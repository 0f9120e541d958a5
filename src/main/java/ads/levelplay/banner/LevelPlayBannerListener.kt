/*
 * Turns each banner click into tryTransition(2) on the ad; the ad decides whether to accept it.
 */
package ads.levelplay.banner

import com.unity3d.mediation.LevelPlayAdInfo

/**
 * Reports banner clicks to [ad].
 */
internal class LevelPlayBannerListener(
    private val ad: LevelPlayBannerAd
) : LevelPlayBannerEventListener() {
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        ad.tryTransition(2)
    }
}
