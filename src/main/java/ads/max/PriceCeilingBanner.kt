/*
 * Wraps a MAX banner view as a BaseAdBanner with price ceiling enabled. Construction attaches a
 * PriceCeilingAdListener that tracks displays and forwards clicks back through dispatch. show
 * reveals the view only when dispatch accepts. destroy removes the listener, hides and clears the
 * view and marks it inactive.
 */
package ads.max

import android.view.View
import g5.PriceCeilingTracker
import k3.BaseAdBanner
import ads.mediation.max.MaxImpressionInfo
import m3.AdImpressionListenerImpl

internal class PriceCeilingBanner(
    adView: MaxBannerView,
    impressionInfo: MaxImpressionInfo,
    impressionListener: AdImpressionListenerImpl,
    priceCeiling: PriceCeilingTracker
) : BaseAdBanner(
    impressionInfo = impressionInfo,
    impressionListener = impressionListener
) {

    private var adView: MaxBannerView?

    override val priceCeilingEnabled: Boolean = true

    init {
        // Here adView is the constructor parameter, which shadows the property; the qualified this
        // on the next line stores it in the property.
        adView.setListener(PriceCeilingAdListener(this, priceCeiling))
        this@PriceCeilingBanner.adView = adView
    }

    override fun getView(): View? {
        return adView
    }

    override fun show(): Boolean {
        val adView = adView ?: return false
        val isAdImpressionAccepted = dispatch(1)
        if (isAdImpressionAccepted) {
            adView.visibility = View.VISIBLE
        }
        return isAdImpressionAccepted
    }

    override fun destroy() {
        adView?.let {
            it.setListener(null)
            it.visibility = View.GONE
            it.removeAllViews()
            it.isActive.set(false)
        }
        adView = null
        super.destroy()
    }
}
