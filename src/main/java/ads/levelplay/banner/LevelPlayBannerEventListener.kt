/*
 * Implements every banner listener callback as a no-op. Subclasses may override only onAdLoaded,
 * onAdLoadFailed and onAdClicked.
 */
package ads.levelplay.banner

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/**
 * No-op base for [LevelPlayBannerAdViewListener].
 */
internal open class LevelPlayBannerEventListener : LevelPlayBannerAdViewListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = Unit
    override fun onAdLoadFailed(error: LevelPlayAdError) = Unit
    /**
     * The remaining five callbacks are final, so no subclass can react to display, display
     * failure, expand, collapse or leaving the app.
     */
    final override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = Unit
    final override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) = Unit
    override fun onAdClicked(adInfo: LevelPlayAdInfo) = Unit
    final override fun onAdExpanded(adInfo: LevelPlayAdInfo) = Unit
    final override fun onAdCollapsed(adInfo: LevelPlayAdInfo) = Unit
    final override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) = Unit
}
