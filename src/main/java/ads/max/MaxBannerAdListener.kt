/*
 * Gives every MaxAdViewAdListener callback an empty body so subclasses override only what they
 * need. The loaded, load-failed, clicked and displayed callbacks may be overridden, while the
 * display-failed, hidden, expanded and collapsed callbacks are final and always ignored.
 */
package ads.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

internal open class MaxBannerAdListener : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // no-op
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // no-op
    }

    override fun onAdClicked(ad: MaxAd) {
        // no-op
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // no-op
    }

    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // no-op
    }

    final override fun onAdHidden(ad: MaxAd) {
        // no-op
    }

    final override fun onAdExpanded(ad: MaxAd) {
        // no-op
    }

    final override fun onAdCollapsed(ad: MaxAd) {
        // no-op
    }
}
