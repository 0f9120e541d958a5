/*
 * Wraps a loaded HyBidAdView as a banner and takes over the shared ListenerDelegate at
 * construction, so clicks and impressions reach it. show adds the view to the container and makes
 * it visible only when tryTransition(1) succeeds. destroy drops the delegate, then hides, detaches
 * and destroys the view.
 */
package app.verve

import ads.model.AdImpressionBase
import ad.banner.state.BaseAdBanner
import ad.banner.state.BannerContainerImpl
import android.view.View
import app.storage2.detachView
import zalvabex.BannerInteractionTracker
import net.pubnative.lite.sdk.views.HyBidAdView

internal class VerveBannerAd(impressionInfo: AdImpressionBase, lifecycleObserver: BannerInteractionTracker, adView: HyBidAdView, private val listener: ListenerDelegate, private val container: BannerContainerImpl) : BaseAdBanner(impressionInfo, lifecycleObserver) {
    private var adView: HyBidAdView? = adView

    init {
        listener.delegate = BannerAdListener(banner = this)
    }

    override fun destroy() {
        listener.delegate = null
        adView?.apply {
            visibility = View.GONE
            detachView(true)
            destroy()
        }
        // With the view set to null, show returns false, createBannerView returns null, and a
        // second destroy skips the view teardown.
        adView = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        var shown = false

        adView?.let {
            if (tryTransition(1)) {
                container.addHiddenView(it)
                it.show()
                it.visibility = View.VISIBLE

                shown = true
            }
        }

        return shown
    }
}
