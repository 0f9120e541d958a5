/*
 * Wraps a LevelPlay interstitial: it registers an event listener at creation, shows the ad only
 * when both the base class and LevelPlay agree, and unhooks the listener on destroy. The listener
 * can replace the ad record.
 */
package ads.levelplay

import android.app.Activity
import calendar.Calendar
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import ads.model.AdInfoBase
import ironsource.ads.IronSourceAdInfo
import ads.tracking.InterstitialEventTracker

internal class LevelPlayInterstitial(
    ad: IronSourceAdInfo,
    eventTracker: InterstitialEventTracker,
    private val levelPlayAd: LevelPlayInterstitialAd,
    val calendar: Calendar
) : InterstitialImpl(ad, eventTracker) {

    /**
     * Mutable so the listener can swap in fresh ad info; adInfo always returns the current value.
     */
    override var ad: IronSourceAdInfo = ad

    init {
        levelPlayAd.setListener(InterstitialEventListener(this, eventTracker))
    }

    override fun showAd(activity: Activity, placement: String): Boolean {
        // The base check runs first; the LevelPlay readiness check runs only if that check returns
        // true.
        if (super.showAd(activity, placement) && levelPlayAd.isAdReady) {
            levelPlayAd.showAd(activity, placement)
            return true
        }
        return false
    }

    override val adInfo: AdInfoBase
        get() = ad

    /** How the log names this ad. */
    fun describe(): String = "[LevelPlayInterstitial ${ad.network.networkName} ${ad.networkPlacement}]"

    override fun destroy() {
        // Unhooks the listener, which holds a reference to this object, before the base cleanup
        // runs.
        levelPlayAd.setListener(null)
        super.destroy()
    }
}
