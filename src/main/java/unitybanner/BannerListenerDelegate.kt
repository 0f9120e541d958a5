/*
 * This is the listener registered on the BannerView. It forwards load, failure, shown and click
 * callbacks to a swappable delegate, so the load listener and later the ad can take over without
 * re-registering.
 */
package unitybanner

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

internal class BannerListenerDelegate : BannerView.IListener {
    /**
     * While this is null, every forwarded callback is dropped.
     */
    var delegate: DefaultBannerListener? = null

    final override fun onBannerLoaded(bannerView: BannerView?) {
        delegate?.onBannerLoaded(bannerView)
    }

    final override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {
        delegate?.onBannerFailedToLoad(bannerView, errorInfo)
    }

    final override fun onBannerShown(bannerView: BannerView?) {
        delegate?.onBannerShown(bannerView)
    }

    final override fun onBannerClick(bannerView: BannerView?) {
        delegate?.onBannerClick(bannerView)
    }

    final override fun onBannerLeftApplication(bannerView: BannerView?) {
        // no-op
    }
}
