/*
 * Wraps a loaded BidMachine BannerView as a displayable banner whose shown and clicked events go
 * through the base class's tryTransition. The constructor replaces the load listener with a click
 * listener. show reveals the view only if the shown transition succeeds. destroy releases the view
 * and nulls it, so later show calls return false.
 */
package bidmachine.banner

import ad.banner.state.BaseAdBanner
import ads.model.AdImpressionBase
import android.view.View
import app.storage2.detachView
import zalvabex.BannerInteractionTracker
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerView

/**
 * adView is nullable so destroy can drop it and later calls see no view.
 */
internal class BidMachineBannerAd(
    private var adView: BannerView?,
    adImpression: AdImpressionBase,
    adContext: BannerInteractionTracker,
    private val request: AdRequest<*, *, *>,
) : BaseAdBanner(
    impressionData = adImpression,
    logger = adContext,
) {

    init {
        adView?.setListener(BannerClickListener(this))
    }

    override fun createBannerView(): View? =
        adView

    override fun show(): Boolean {
        val content = adView ?: return false
        // event code 1: shown
        return if (tryTransition(1)) {
            content.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    /**
     * Win and loss are relayed to the original request, and both methods always return true.
     */
    fun onMediationWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    fun onMediationLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override fun destroy() {
        adView?.let {
            // Removing the listener first means no clicks are reported while the view is torn
            // down.
            it.setListener(null)
            it.visibility = View.GONE
            it.detachView(true)
            it.destroy()
        }
        adView = null
        super.destroy()
    }
}
