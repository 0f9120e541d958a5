package com.unity3d.mediation.interstitial

import android.app.Activity
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

/**
 * Stand-in for LevelPlay's interstitial: loadAd answers no fill unless a test set
 * [LevelPlay.testFill]; a loaded ad shows once, reporting displayed and closed.
 */
class LevelPlayInterstitialAd(val adUnitId: String) {
    private var listener: LevelPlayInterstitialAdListener? = null
    private var loaded: LevelPlayAdInfo? = null

    val isAdReady: Boolean
        get() = loaded != null

    fun setListener(listener: LevelPlayInterstitialAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        LevelPlay.postOnUIThread {
            val target = listener ?: return@postOnUIThread
            if (LevelPlay.testFill) {
                val info = LevelPlay.testAdInfo(adUnitId, LevelPlay.AdFormat.INTERSTITIAL)
                loaded = info
                target.onAdLoaded(info)
            } else {
                target.onAdLoadFailed(LevelPlayAdError(adUnitId, LevelPlayAdError.ERROR_CODE_NO_AVAILABLE_AD, "No ads to show"))
            }
        }
    }

    @JvmOverloads
    fun showAd(activity: Activity, placementName: String? = null) {
        val info = loaded
        if (info == null) {
            listener?.onAdDisplayFailed(
                LevelPlayAdError(adUnitId, LevelPlayAdError.ERROR_CODE_SHOW_FAILED, "No ads to show"),
                LevelPlay.testAdInfo(adUnitId, LevelPlay.AdFormat.INTERSTITIAL),
            )
            return
        }
        // Nothing is drawn, and the activity and placement are ignored; displayed and then closed
        // fire at once on the caller's thread.
        loaded = null
        listener?.onAdDisplayed(info)
        listener?.onAdClosed(info)
    }
}
