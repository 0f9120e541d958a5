package ads.banner2

import adanalytics.AnalyticsSink
import ads.banner.loadcycle.BannerControllerImpl
import ads.banner.loadcycle.BannerCycle
import ads.banner.loadcycle.BannerListener
import ads.refresh.RefreshRequest
import adsettings.AdsSettings
import app.prediction.AdImpressionTracker
import app.storage.SessionPrefs
import banner.BannerConfigImpl
import zalvabex.BannerTomatoTracker
import loader.LoaderConfig
import logging.AdsLogging
import networks.NetworkRegistry
import placement.PlacementConfig
import pubsub.Channel
import scopes.CoroutineScopeHolder
import session.SessionInfo

/**
 * [AdFactory] implementation for create banner controller.
 */
internal class BannerAdFactory(
    private val scope: CoroutineScopeHolder,
    private val dispatchers: SessionPrefs,
    private val bannerConfig: BannerConfigImpl,
    private val adsSettings: AdsSettings,
    private val analyticsSink: AnalyticsSink,
    private val loaderConfig: LoaderConfig,
    private val placementConfig: PlacementConfig,
    private val bannerTracker: BannerTomatoTracker,
    private val sessionInfo: SessionInfo,
    private val networkRegistry: NetworkRegistry,
) : AdFactory<BannerListener> {

    /**
     * Builds a new controller on every call, so each banner cycle gets its own impression tracker
     * and never shares one with another cycle.
     */
    override fun create(
        bannerSize: Int,
        dataFlow: Channel<RefreshRequest>,
        refreshRequest: RefreshRequest,
    ): BannerCycle {
        // The "[Banner]" tag tells these log lines apart from the precache loader's
        // "[BannerPrecache]" ones.
        val tracker = AdImpressionTracker(AdsLogging, "[Banner]", sessionInfo)
        // Arguments are positional and several share types, so their order has to match the
        // constructor exactly; the value held as dispatchers goes in tenth place.
        return BannerControllerImpl(
            bannerConfig,
            scope,
            bannerSize,
            adsSettings,
            analyticsSink,
            loaderConfig,
            dataFlow,
            refreshRequest,
            tracker,
            dispatchers,
            placementConfig,
            bannerTracker,
            sessionInfo,
            networkRegistry,
        )
    }
}
