/*
 * Gives a LevelPlay interstitial listener whose every callback does nothing and returns Unit.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

/**
 * Open so subclasses override only the events they care about, as InterstitialEventListener does;
 * the callbacks it leaves alone stay silent.
 */
open class DefaultLevelPlayListener : LevelPlayInterstitialAdListener {

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdLoadFailed(error: LevelPlayAdError) = Unit

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) = Unit

    override fun onAdClicked(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) = Unit

    override fun onAdClosed(adInfo: LevelPlayAdInfo) = Unit
}
