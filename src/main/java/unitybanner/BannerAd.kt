/*
 * Wraps a loaded Unity banner view as a showable ad. On construction it points the shared listener
 * delegate at a BannerEventListener for this ad. show adds the view to the container only after a
 * successful transition, and destroy unhooks the listener and then tears down the view.
 */
package unitybanner

import android.view.View
import androidx.core.view.isVisible
import com.unity3d.services.banners.BannerView
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BaseAdBanner
import ads.model.AdImpressionBase
import app.storage2.detachView
import zalvabex.BannerInteractionTracker

internal class BannerAd(
    bannerView: BannerView,
    impressionData: AdImpressionBase,
    interactionTracker: BannerInteractionTracker,
    private val bannerContainer: BannerContainerImpl,
    private val listener: BannerListenerDelegate,
) : BaseAdBanner(impressionData, interactionTracker) {
    var adView: BannerView? = bannerView

    init {
        listener.delegate = BannerEventListener(this)
    }

    final override fun createBannerView(): View? {
        return adView
    }

    final override fun show(): Boolean {
        // Once destroy has cleared adView, this returns false without attempting a transition.
        return adView?.let { view ->
            val result = tryTransition(1)
            if (result) {
                bannerContainer.addHiddenView(view)
                view.isVisible = true
            }
            result
        } ?: false
    }

    final override fun destroy() {
        // Cleared first, so SDK callbacks that arrive during teardown no longer reach this ad.
        listener.delegate = null
        adView?.let { bannerView ->
            bannerView.isVisible = false
            bannerView.detachView(true)
            bannerView.destroy()
        }
        adView = null

        super.destroy()
    }
}
