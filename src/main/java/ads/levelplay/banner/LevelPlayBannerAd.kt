package ads.levelplay.banner

import android.view.View
import banner.BaseAdBanner
import bannerconfig.BannerConfig
import bannerimpression.BannerImpressionData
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
    /**
     * Always ready, since the wrapper is built only around a view that already exists.
     */
    override val isReady: Boolean = true

    private var bannerView: LevelPlayBannerAdView? = bannerView

    init {
        bannerView.setBannerListener(LevelPlayBannerListener(this))
    }

    override fun adView(): View? = bannerView

    override fun show(): Boolean {
        // The view is revealed only if setState(1) is accepted; after destroy, show returns false.
        return bannerView?.takeIf { setState(1) }?.run {
            alpha = 1F
            translationZ = .0F
            visibility = View.VISIBLE
            true
        } ?: false
    }

    override fun destroy() {
        bannerView?.run {
            // The listener is removed and the view hidden behind others before the reference is
            // dropped.
            setBannerListener(null)
            alpha = .0F
            translationZ = -1F
        }
        bannerView = null
        // onClose runs before super.destroy, removing this banner from the manager's list.
        onClose()
        super.destroy()
    }
}
