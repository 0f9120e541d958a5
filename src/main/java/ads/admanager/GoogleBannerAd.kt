package ads.admanager

import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import k3.BaseAdBanner
import m3.AdImpressionListener
import ads.mediation.max.AdImpressionInfo
import app.storage2.detachView

internal class GoogleBannerAd(
    impressionInfo: AdImpressionInfo,
    impressionListener: AdImpressionListener
) : BaseAdBanner(
    impressionInfo = impressionInfo,
    impressionListener = impressionListener
) {

    var adView: AdManagerAdView? = null

    override fun getView(): View? {
        return adView
    }

    /**
     * Returns false without dispatching when the view was never set or the banner is already
     * destroyed.
     */
    override fun show(): Boolean {
        val adView = adView ?: return false
        // The view becomes visible only when dispatch accepts the impression, and the result is
        // passed back to the caller.
        val adImpressionAccepted = dispatch(1)
        if (adImpressionAccepted) {
            adView.visibility = View.VISIBLE
        }
        return adImpressionAccepted
    }

    /**
     * The view is hidden and detached before it is destroyed, and the reference is cleared so show
     * and getView stop using it.
     */
    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            it.detachView(destroy = true)
            it.destroy()
        }
        adView = null
        super.destroy()
    }
}
