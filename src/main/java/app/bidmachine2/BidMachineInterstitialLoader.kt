/*
 * Destroys the ad only while the loading flag is set; when the flag is false, the ad is left
 * untouched.
 */
package app.bidmachine2

import io.bidmachine.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean

/**
 * BidMachine's post-bid interstitial loader as the load cancellation hook
 * (bidmachine.banner.LoadFailureHandler, kind 1) calls it: it releases an ad whose request is still
 * pending. The loader's other members are in no first-commit file.
 */
internal class BidMachineInterstitialLoader {
    fun cancelRequest(ad: InterstitialAd, loading: AtomicBoolean) {
        if (loading.get()) ad.destroy()
    }
}
