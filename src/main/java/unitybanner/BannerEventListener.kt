/*
 * Forwards Unity banner click and shown callbacks to the owning BannerAd as state transitions.
 */
package unitybanner

import com.unity3d.services.banners.BannerView

internal class BannerEventListener(
    private val bannerAd: BannerAd,
) : DefaultBannerListener() {
    final override fun onBannerClick(bannerView: BannerView?) {
        bannerAd.tryTransition(2)
    }

    // same transition as BannerAd.show()
    final override fun onBannerShown(bannerView: BannerView?) {
        bannerAd.tryTransition(1)
    }
}
