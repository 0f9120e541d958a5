/*
 * Hosts a LevelPlay banner view inside the shared banner state machine. The ad is shown only if
 * tryTransition(1) is accepted, and the listener reports clicks. Destroy detaches the listener,
 * hides the view and frees the view's slot through onClose.
 */
package ads.levelplay.banner

import ad.banner.state.BaseAdBanner
import android.view.View
import ironsource.ads.IronSourceAdInfo as BannerImpressionData
import zalvabex.BannerInteractionTracker as BannerConfig
import com.unity3d.mediation.banner.LevelPlayBannerAdView

/**
 * Wrapper for [LevelPlayBannerAdView].
 */
internal class LevelPlayBannerAd(
    bannerView: LevelPlayBannerAdView,
    adInfo: BannerImpressionData,
    config: BannerConfig,
    private val onClose: LevelPlayBannerRemover,
) : BaseAdBanner(adInfo, config) {
    private var adView: LevelPlayBannerAdView? = bannerView

    /**
     * Clicks on this view reach tryTransition(2) through the listener.
     */
    init {
        bannerView.setBannerListener(LevelPlayBannerListener(this))
    }

    override fun createBannerView(): View? = adView

    override fun show(): Boolean {
        // The view is revealed only if tryTransition(1) is accepted; after destroy, show returns false.
        return adView?.takeIf { tryTransition(1) }?.run {
            alpha = 1F
            translationZ = .0F
            visibility = View.VISIBLE
            true
        } ?: false
    }

    /**
     * The view is made transparent and pushed behind other views (translationZ -1) rather than
     * removed. After this call, createBannerView returns null.
     */
    override fun destroy() {
        adView?.run {
            setBannerListener(null)
            alpha = .0F
            translationZ = -1F
        }
        adView = null
        // onClose runs before super.destroy, so the slot is freed even though the base teardown
        // comes after it.
        onClose()
        super.destroy()
    }
}
