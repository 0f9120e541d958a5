/*
 * Routes interstitial calls to one adapter chosen by the configured mediation network, either the
 * MAX or the LevelPlay manager. Loading, init status and readiness pass straight through to it.
 * The state queries and the shown notification apply only if the delegate also implements
 * AdStateSource, with fixed fallbacks otherwise. isReady also requires the placement config to be
 * enabled. When the delegate's init completable finishes, shownEvents emits Unit.
 */
package interstitial2

import ads.levelplay.AmazonInterstitialAd
import ads.levelplay.LevelPlayInterstitialManager
import ads.levelplay.core.LevelPlayComponents
import ads.max.interstitial.AmazonBidLoader
import ads.max.interstitial.MaxInterstitialMediatorManager
import adstate.AdState
import analytics.AdAnalytics
import android.app.Activity
import app.ads.core2.AdsComponents
import com.lorrafen.ads.MediationSdkSupport
import events.EventSubject
import mediation.MediatorConfig
import startup.InitCompletable
import subscriptions.subscribeOnComplete

internal class InterstitialMediator(
    placementConfig: MediatorConfig,
    private val analytics: AdAnalytics,
    private val dependencies: MediatorDependencies,
) : InterstitialAdapter, AdStateSource {

    /**
     * Declared before delegate so it is already initialized when createAdapter subscribes to it
     * during construction.
     */
    val shownEvents = EventSubject<Unit>()

    private var delegate: InterstitialAdapter =
        createAdapter(placementConfig)

    /**
     * Assigned after delegate is created, so createAdapter must read its config parameter rather
     * than this property.
     */
    private var placementConfig = placementConfig

    override fun getState(networkTied: Boolean): AdState {
        // A delegate without state support reports AdState.None, is never loading and can always
        // show.
        return (delegate as? AdStateSource)?.getState(networkTied) ?: AdState.None
    }

    override fun isLoading(): Boolean {
        return (delegate as? AdStateSource)?.isLoading() ?: false
    }

    override fun canShow(): Boolean {
        return (delegate as? AdStateSource)?.canShow() ?: true
    }

    override suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams,
    ): InterstitialResult {
        return delegate.load(activity, params)
    }

    override val isInitialized: Boolean
        get() = delegate.isInitialized

    override val isReady: Boolean
        get() = placementConfig.isEnabled && delegate.isReady

    override fun initCompletable(): InitCompletable {
        return delegate.initCompletable()
    }

    private fun createAdapter(
        config: MediatorConfig,
    ): InterstitialAdapter {
        val dep = dependencies
        val analytics = analytics
        val network = config.getMediatorAdNetwork()

        // Used as an expression without else, the when must be exhaustive, so these two branches
        // cover every MediationSdkSupport value.
        val delegate: InterstitialAdapter = when (network) {
            MediationSdkSupport.ApplovinMax -> {
                val amazon = AmazonBidLoader(
                    dep.priceFloors,
                    "[MaxAmazonInter]",
                )
                // MAX components get the clock, price ceiling, attempt tracker and analytics,
                // while LevelPlay gets only floor rules and config.
                val sdkComponents = AdsComponents(
                    clock = dep.clock,
                    amazon = amazon,
                    config = dep.config,
                    dalvaVelCeiling = dep.priceCeiling,
                    attemptTracker = dep.attemptTracker,
                    analytics = analytics,
                )
                MaxInterstitialMediatorManager(sdkComponents)
            }

            MediationSdkSupport.LevelPlay -> {
                val ironSource = AmazonInterstitialAd(
                    dep.priceFloors,
                    "[LevelPlayAmazonInter]",
                )
                val sdkComponents = LevelPlayComponents(
                    floorRules = dep.floorRules,
                    amazon = ironSource,
                    config = dep.config,
                )
                LevelPlayInterstitialManager(sdkComponents)
            }
        }

        // Only the constructor calls createAdapter, so each mediator subscribes once.
        subscribeOnComplete(delegate.initCompletable()) {
            shownEvents.emit(Unit)
        }

        return delegate
    }

    override fun onAdShown() {
        (delegate as? AdStateSource)?.onAdShown()
    }
}
