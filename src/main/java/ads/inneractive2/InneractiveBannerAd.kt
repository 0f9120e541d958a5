/*
 * Holds a loaded Inneractive banner view and its spot until the ad is shown or destroyed. show()
 * adds the view hidden to the banner container, attaches a listener that drives the base class's
 * state transitions on click and impression, binds the SDK's view controller to the view, then
 * makes the view visible. destroy() releases the spot and detaches the view, after which show()
 * returns false.
 */
package ads.inneractive2

import ad.banner.state.BannerContainerImpl
import ad.banner.state.BaseAdBanner
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.garlevo.DalvaVelLogging as EasyDalvaVelNetwork
import app.storage2.detachView
import zalvabex.BannerInteractionTracker
import ads.model.AdImpressionBase
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

/**
 * Inneractive banner ad wrapper.
 */
internal class InneractiveBannerAd(
    private val container: BannerContainerImpl,
    adView: FrameLayout,
    private val adSpot: InneractiveAdSpot,
    impressionData: AdImpressionBase,
    logger: BannerInteractionTracker
) : BaseAdBanner(impressionData, logger) {

    /**
     * destroy() sets this to null, which is how show() and createBannerView() learn that the ad is
     * gone.
     */
    private var adContainer: FrameLayout? = adView

    public override fun createBannerView(): View? = adContainer

    override fun show(): Boolean {
        val currentAdView = adContainer ?: return false

        // When the base class refuses the transition, show() returns before the view is attached
        // or bound.
        if (!tryTransition(1)) return false

        container.addHiddenView(currentAdView)

        // The loader registers an InneractiveAdViewUnitController on the spot, which is the type
        // this cast expects.
        val controller = adSpot.selectedUnitController as InneractiveAdViewUnitController

        controller.eventsListener = object : InneractiveAdViewEventsListenerAdapter() {
            override fun onAdClicked(adSpot: InneractiveAdSpot) {
                EasyDalvaVelNetwork.easyDalvaVel.i { "[InneractiveBanner] onAdClicked" }
                tryTransition(2)
            }

            override fun onAdImpression(adSpot: InneractiveAdSpot) {
                EasyDalvaVelNetwork.easyDalvaVel.i { "[InneractiveBanner] onAdImpression" }
                tryTransition(1)
            }
        }

        controller.bindView(currentAdView)

        // The view becomes visible only after binding, so the container holds it hidden until
        // then.
        currentAdView.isVisible = true

        return true
    }


    override fun destroy() {
        adSpot.destroy()
        adContainer?.let { view ->
            view.isGone = true
            view.detachView(true)
        }
        // Cleared after detaching so that a second destroy() skips the view work; adSpot.destroy()
        // still runs on each call.
        adContainer = null

        super.destroy()
    }
}
