/*
 * Listener that ignores every rewarded-ad event: expiry, clicks, closing, completion, view
 * failure, impressions, revenue and state fixes. It fills the listener slot where no reaction is
 * wanted.
 */
package app.ads.rewarded2

import ads.rewarded.RewardedAdListener

class NoOpPlacementListener : RewardedAdListener {

    override fun onExpired() {
        // no-op
    }

    override fun onClick(placement: String) {
        // no-op
    }

    override fun onClosed(placement: String) {
        // no-op
    }

    override fun onFinished(placement: String) {
        // no-op
    }

    override fun onViewFailed(placement: String) {
        // no-op
    }

    override fun onImpression(placement: String) {
        // no-op
    }

    override fun onRevenue(placement: String) {
        // no-op
    }

    override fun onStateFix(issue: String) {
        // no-op
    }
}
