/*
 * Wraps one loaded MaxInterstitialAd as the controller returned in a success result. Construction
 * takes over the ad's listener for show-phase events, showing is gated by the base class, and
 * destroy releases the SDK ad.
 */
package ads.max.interstitial

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import ads.mediation.max.AdImpressionInfo
import app.ads.core.AdEventListener
import ads.tracking.InterstitialEventTracker
import calendar.Calendar as CoroutineScopeHolder

internal class MaxInterstitialImpl(
    adInfo: AdImpressionInfo,
    loadResult: InterstitialEventTracker,
    maxAd: MaxInterstitialAd,
    listener: AdEventListener?,
    val calendar: CoroutineScopeHolder
) : InterstitialImpl(adInfo, loadResult) {

    override var adInfo: AdImpressionInfo = adInfo

    val canReuse: Boolean
        get() = true

    private var maxAd: MaxInterstitialAd? = maxAd

    init {
        maxAd.setListener(
            ControllerAdListener(
                parent = this,
                loadResult = loadResult,
                externalListener = listener
            )
        )
    }

    override fun tryShow(activity: Activity, placement: String): Boolean {
        // Returns true only when the ad still exists, reports ready and the base tryShow agrees.
        // The base is not asked while the ad is not ready, showAd runs only on success, and after
        // destroy the result is always false.
        return maxAd?.takeIf {
            it.isReady && super.tryShow(activity, placement)
        }?.also {
            it.showAd(placement, activity)
        } != null
    }

    override fun destroy() {
        maxAd?.setListener(null)

        maxAd?.destroy()
        maxAd = null

        super.destroy()
    }
}
