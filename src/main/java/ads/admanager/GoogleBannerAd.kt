/*
 * Wraps a loaded Ad Manager view as a BaseAdBanner. AdLoadListener sets adView after construction,
 * so until then show returns false and createBannerView returns null, and destroy returns the
 * banner to that state.
 */
package ads.admanager

import android.view.View
import com.google.android.gms.ads.admanager.AdManagerAdView
import ad.banner.state.BaseAdBanner
import zalvabex.BannerEventListener as AdImpressionListener
import ads.model.AdInfoBase as AdImpressionInfo
import app.storage2.detachView

internal class GoogleBannerAd(
    impressionInfo: AdImpressionInfo,
    impressionListener: AdImpressionListener
) : BaseAdBanner(
    impressionData = impressionInfo,
    logger = impressionListener
) {

    var adView: AdManagerAdView? = null

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        val adView = adView ?: return false
        // The view becomes visible only when the SHOWING transition is accepted, and the result is
        // passed back to the caller.
        val adImpressionAccepted = tryTransition(1)
        // The view is revealed only when the base class accepts the transition.
        if (adImpressionAccepted) {
            adView.visibility = View.VISIBLE
        }
        return adImpressionAccepted
    }

    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            it.detachView(true)
            it.destroy()
        }
        // Clearing the reference makes a repeated destroy skip the view work.
        adView = null
        super.destroy()
    }
}
