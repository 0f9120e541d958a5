package com.unity3d.mediation.banner

import android.content.Context
import android.widget.FrameLayout
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdSize

/**
 * Stand-in for LevelPlay's banner view: loadAd answers no fill unless a test set
 * [LevelPlay.testFill]; a filled banner reports loaded and displayed.
 */
class LevelPlayBannerAdView(context: Context, val adUnitId: String) : FrameLayout(context) {
    private var listener: LevelPlayBannerAdViewListener? = null
    var autoRefreshPaused: Boolean = false
        private set
    var placementName: String? = null
    var adSize: LevelPlayAdSize = LevelPlayAdSize.BANNER
        private set

    fun setAdSize(adSize: LevelPlayAdSize) {
        this.adSize = adSize
    }

    fun setBannerListener(listener: LevelPlayBannerAdViewListener?) {
        this.listener = listener
    }

    fun loadAd() {
        LevelPlay.postOnUIThread {
            val target = listener ?: return@postOnUIThread
            if (LevelPlay.testFill) {
                val info = LevelPlay.testAdInfo(adUnitId, LevelPlay.AdFormat.BANNER)
                target.onAdLoaded(info)
                target.onAdDisplayed(info)
            } else {
                target.onAdLoadFailed(LevelPlayAdError(adUnitId, LevelPlayAdError.ERROR_CODE_NO_AVAILABLE_AD, "No ads to show"))
            }
        }
    }

    /**
     * Only flips the flag: this stub never reloads a banner, whereas LevelPlay refreshes banners
     * on its own.
     */
    fun pauseAutoRefresh() {
        autoRefreshPaused = true
    }

    fun resumeAutoRefresh() {
        autoRefreshPaused = false
    }

    fun destroy() {
        listener = null
    }
}
