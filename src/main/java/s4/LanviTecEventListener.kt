/*
 * Implements each overridden InterstitialEventListener callback with an empty body, so revenue,
 * impression, click, close, expiry and failure events passed to it produce no effect.
 */
package s4

import ads.tracking.InterstitialEventListener

class LanviTecEventListener : InterstitialEventListener {

    override fun onRevenue(placement: String) {}

    override fun onStateFixed(id: String) {}

    override fun onViewFailed(placement: String) {}

    override fun onImpression(placement: String) {}

    override fun onClick(placement: String) {}

    override fun onClosed(placement: String) {}

    override fun onExpired() {}

    override fun onForceClose(placement: String) {}
}
