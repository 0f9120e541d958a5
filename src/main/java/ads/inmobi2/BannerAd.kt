/*
 * Wraps a loaded InMobiBanner as a BaseAdBanner that a banner container can display and tear down.
 * Construction points the banner's events at a BannerAdListener, so clicks reach this ad's state
 * transitions. show() attaches the view using sizes from dimension resources and the container's
 * gravity. destroy() hides, detaches and destroys the view, then clears the reference, so later
 * show() calls return false and createBannerView() returns null.
 */
package ads.inmobi2

import ad.banner.state.BaseAdBanner
import ad.banner.state.BannerContainerImpl
import ads.model.AdImpressionBase
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import app.storage2.detachView
import zalvabex.BannerInteractionTracker
import com.lorrafen.hidden.spots.R
import com.inmobi.ads.InMobiBanner

internal class BannerAd(
    banner: InMobiBanner,
    impressionData: AdImpressionBase,
    interactionTracker: BannerInteractionTracker,
    private val container: BannerContainerImpl,
) : BaseAdBanner(impressionData, interactionTracker) {

    /**
     * The listener is bound to this instance during construction, so click events can only arrive
     * after the BannerAd exists.
     */
    private var banner: InMobiBanner? = banner.apply {
        setListener(BannerAdListener(this@BannerAd))
    }

    override fun destroy() {
        banner?.let {
            it.visibility = View.GONE
            it.detachView(true)
            it.destroy()
        }
        // Clearing the field makes a second destroy() call skip the view teardown and still reach
        // super.destroy().
        banner = null
        super.destroy()
    }

    override fun createBannerView(): View? {
        return banner
    }

    override fun show(): Boolean {
        val adView: InMobiBanner = banner ?: return false
        // The view is attached only when transition 1 is accepted; if tryTransition refuses,
        // nothing is added to the container and false is returned.
        if (tryTransition(1)) {
            val context: Context = container.context
            val resources: Resources = context.getResources()
            val width: Int = resources.getDimensionPixelSize(R.dimen.easy_banner_width)
            val height: Int = resources.getDimensionPixelSize(R.dimen.easy_banner_height)
            val layoutParams: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(width, height, container.position.gravity)
            container.addView(adView, layoutParams)
            adView.visibility = View.VISIBLE
            return true
        }
        return false
    }
}
