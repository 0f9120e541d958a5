/*
 * Gives Unity banner listeners empty defaults, so subclasses override only the callbacks they
 * need; the left-application callback is final and ignored.
 */
package unitybanner

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

internal open class DefaultBannerListener : BannerView.IListener {
    override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
        // no-op
    }

    override fun onBannerLoaded(bannerView: BannerView?) {
        // no-op
    }

    override fun onBannerClick(bannerView: BannerView?) {
        // no-op
    }

    final override fun onBannerLeftApplication(bannerView: BannerView?) {
        // no-op
    }

    override fun onBannerShown(bannerView: BannerView?) {
        // no-op
    }
}
