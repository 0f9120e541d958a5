/*
 * Callbacks for a rewarded ad's lifecycle; most take the placement, onStateFix takes an issue
 * text, and onExpired takes nothing.
 */
package ads.rewarded

interface RewardedAdListener {

    fun onClick(placement: String)
    fun onImpression(placement: String)
    fun onViewFailed(placement: String)
    fun onStateFix(issue: String)
    fun onClosed(placement: String)
    fun onRevenue(placement: String)
    fun onExpired()
    fun onFinished(placement: String)

}
