package bidmachine.banner

import adsession.AdContext
import android.view.View
import app.storage2.detachView
import bannerads.BaseAdBanner
import impression.AdImpressionBase
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerView

/**
 * bannerView is nullable so destroy can drop it and later calls see no view.
 */
internal class BidMachineBannerAd(
    private var bannerView: BannerView?,
    adImpression: AdImpressionBase,
    adContext: AdContext,
    private val request: AdRequest<*, *, *>,
) : BaseAdBanner(
    impressionInfo = adImpression,
    adContext = adContext,
) {

    init {
        // Routes clicks to this ad; destroy clears this listener again.
        bannerView?.setListener(BannerClickListener(this))
    }

    override fun getBannerView(): View? =
        bannerView

    override fun show(): Boolean {
        // Returns false once destroyed.
        val content = bannerView ?: return false
        // event code 1: shown
        return if (changeState(1)) {
            content.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun onMediationWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun onMediationLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override fun destroy() {
        // Removes the listener first so no callback reaches a torn-down ad, then hides, detaches
        // and destroys the view.
        bannerView?.let {
            it.setListener(null)
            it.visibility = View.GONE
            it.detachView(true)
            it.destroy()
        }
        bannerView = null
        super.destroy()
    }
}
