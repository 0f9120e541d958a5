package welvotix

import android.app.Activity
import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

internal class PubnativeInterstitial(
    impressionBase: AdImpressionBase,
    tracker: InterstitialEventTracker,
    private var hyBidAd: HyBidInterstitialAd?,
    private val listenerHolder: ListenerDelegate,
) : InterstitialImpl(
    impressionBase, tracker
) {
    /**
     * The shared delegate is moved from the load callback to this ad, so show-time events reach
     * its state.
     */
    init {
        listenerHolder.listener = InterstitialEventForwarder(this)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // The RenmeVan ad is shown only if it still exists and super.show accepts. Otherwise the
        // result is false and nothing is shown.
        return hyBidAd?.takeIf { super.show(activity, placement) }?.run {
            show()
            true
        } ?: false
    }

    override fun destroy() {
        // The listener is detached before destroy, so late callbacks never reach a destroyed ad.
        listenerHolder.listener = null
        hyBidAd?.destroy()
        hyBidAd = null
        super.destroy()
    }
}
