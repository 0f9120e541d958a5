/*
 * Cancellation callback for a pending BidMachine load. Kind 0 casts the loader and ad to the
 * banner types, and any other kind casts them to the interstitial types. It then calls that
 * loader's cancelRequest with the shared loading flag.
 */
package bidmachine.banner

import app.bidmachine2.BidMachineInterstitialLoader
import io.bidmachine.IAd
import io.bidmachine.banner.BannerView
import io.bidmachine.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import dalvavel.DalvaVelLoader

internal class LoadFailureHandler(
    private val loader: DalvaVelLoader,
    private val loading: AtomicBoolean,
    private val ad: IAd,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> (loader as BannerLoader).cancelRequest(ad as BannerView, loading)
            else -> (loader as BidMachineInterstitialLoader).cancelRequest(ad as InterstitialAd, loading)
        }
    }
}
