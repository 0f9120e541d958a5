/*
 * Is the single listener given to the ad view. It forwards each callback to a delegate that can be
 * swapped: first the load handler, then the banner's listener. While the delegate is null, events
 * are dropped.
 */
package app.verve

import net.pubnative.lite.sdk.views.PNAdView

internal class ListenerDelegate : PNAdView.Listener {

    var delegate: AbstractAdListener? = null

    override fun onAdClick() {
        delegate?.onAdClick()
    }

    override fun onAdImpression() {
        delegate?.onAdImpression()
    }

    override fun onAdLoadFailed(error: Throwable?) {
        delegate?.onAdLoadFailed(error)
    }

    override fun onAdLoaded() {
        delegate?.onAdLoaded()
    }
}
