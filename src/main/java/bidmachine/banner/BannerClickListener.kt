/*
 * Forwards each click the BidMachine SDK reports on the banner view to the owning ad as a
 * transition request.
 */
package bidmachine.banner

import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

internal class BannerClickListener(
    private val banner: BidMachineBannerAd,
) : SimpleBannerListener() {

    override fun onAdClicked(ad: BannerView) {
        // event code 2: click
        banner.tryTransition(2)
    }
}
