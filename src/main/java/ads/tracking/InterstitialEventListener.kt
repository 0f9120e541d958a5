/*
 * Interstitial lifecycle callbacks; InterstitialEventTracker turns each one into an analytics
 * event, a revenue record or nothing.
 */
package ads.tracking

interface InterstitialEventListener {
    fun onClick(placement: String)

    fun onImpression(placement: String)

    fun onViewFailed(placement: String)

    fun onStateFixed(issue: String)

    fun onClosed(placement: String)

    fun onRevenue(placement: String)

    fun onExpired()

    fun onForceClose(placement: String)
}
