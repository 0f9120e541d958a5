package app.ironsource.banner

import android.view.View
import ad.banner.state.BaseAdBanner
import ad.banner.state.BannerContainerImpl
import ads.model.AdImpressionBase
import app.storage2.detachView
import zalvabex.BannerInteractionTracker
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout

internal class BannerAd(
    bannerView: ISDemandOnlyBannerLayout,
    impressionData: AdImpressionBase,
    interactionTracker: BannerInteractionTracker,
    val adUnit: String,
    val bannerContainer: BannerContainerImpl,
    val onDestroyed: (String) -> Unit
) : BaseAdBanner(impressionData, interactionTracker) {

    /**
     * Loaded banner view; released on destroy.
     */
    private var adView: ISDemandOnlyBannerLayout? = bannerView

    /**
     * Set ad event handler on init
     */
    init {
        bannerView.setBannerDemandOnlyListener(BannerAdEventForwarder(this))
    }

    /**
     * Returns the current [bannerView] instance, or null once destroyed.
     */
    override fun createBannerView(): View? = adView

    /**
     * Make a transition to the shown state and add the stored [bannerView]
     * to the banner container.
     *
     * @return true if a banner was successfully marked as shown.
     */
    override fun show(): Boolean {
        // Returns false after destroy, because bannerView is null then.
        return adView?.let { bannerView ->
            // 1 is the shown state
            if (tryTransition(1)) {
                // The view is added and made visible only when tryTransition(1) returns true.
                bannerContainer.addHiddenView(bannerView)
                bannerView.visibility = (View.VISIBLE)

                // Report success
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * Call destroy on banner view not just release its ref.
     */
    override fun destroy() {
        // Only the first destroy finds a view, so later calls skip the SDK teardown but still run
        // super.destroy and onDestroyed.
        val view = adView
        val adUnit = adUnit
        if (view != null) {
            view.visibility = View.GONE
            view.detachView(true)
            IronSource.destroyISDemandOnlyBanner(adUnit)
        }

        // clean up refs
        adView = null

        super.destroy()
        // Runs last; the loader's callback removes adUnit from activeAdUnits so the unit can be
        // requested again.
        onDestroyed(adUnit)
    }

}
