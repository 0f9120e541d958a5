/*
 * Gives subclasses of the ironSource demand-only interstitial listener empty defaults, so each
 * overrides only the events it needs.
 */
package mediation.listener.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * A base implementation of [ISDemandOnlyInterstitialListener] bound to [instanceId] whose
 * callbacks do nothing by default.
 */
internal abstract class InterstitialDalvaVelListener(
    val instanceId: String
) : ISDemandOnlyInterstitialListener {
    /**
     * Each callback's instanceId parameter shadows the bound property; inside an override,
     * comparing the event with the bound instance needs this.instanceId.
     */
    override fun onInterstitialAdReady(instanceId: String) {
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onInterstitialAdOpened(instanceId: String) {
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
    }

    override fun onInterstitialAdClicked(instanceId: String) {
    }

    override fun onInterstitialAdClosed(instanceId: String) {
    }
}
