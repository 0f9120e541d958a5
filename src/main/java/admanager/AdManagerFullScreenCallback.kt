/*
 * Turns each full-screen event the Google Mobile Ads SDK reports for a shown interstitial into a
 * numeric state set on the wrapped GoogleAdManagerInterstitial.
 */
package admanager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdManagerFullScreenCallback(val interstitial: GoogleAdManagerInterstitial) :
    FullScreenContentCallback() {

    override fun onAdClicked() {
        interstitial.setState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.setState(6)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // A show failure sets a different state depending on whether the wrapper already reports
        // itself as showing.
        if (interstitial.isShowing()) {
            interstitial.setState(4)
        } else {
            interstitial.setState(1)
        }
    }

    override fun onAdShowedFullScreenContent() {
        interstitial.setState(3)
    }
}
