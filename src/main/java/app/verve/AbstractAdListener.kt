/*
 * Gives every PNAdView listener callback an empty body, so subclasses override only the events
 * they handle.
 */
package app.verve

import net.pubnative.lite.sdk.views.PNAdView

internal abstract class AbstractAdListener : PNAdView.Listener {
    override fun onAdClick() {
    }

    override fun onAdImpression() {
    }

    override fun onAdLoadFailed(error: Throwable?) {
    }

    override fun onAdLoaded() {
    }
}
