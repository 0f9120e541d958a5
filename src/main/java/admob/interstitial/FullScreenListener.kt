/*
 * Turns AdMob full-screen events into numeric state codes on the interstitial wrapper. Shown,
 * clicked and dismissed each set a fixed code. A show failure picks its code based on whether the
 * wrapper already counts itself as showing.
 */
package admob.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Forwards full-screen content events to the interstitial as state codes.
 */
internal class FullScreenListener(
    private val interstitial: AdMobInterstitial,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        interstitial.setState(3)
    }

    override fun onAdClicked() {
        interstitial.setState(5)
    }

    override fun onAdDismissedFullScreenContent() {
        interstitial.setState(6)
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // The code chosen depends on whether the failure happens after the wrapper entered its
        // showing state or before.
        if (interstitial.isShowing()) {
            interstitial.setState(4)
        } else {
            interstitial.setState(1)
        }
    }
}
