package ads.banner2

import adanalytics.AnalyticsSink
import ads.banner.loadcycle.BannerCycle
import ads.banner.loadcycle.DalvaVelListener
import ads.banner.loadcycle.PrecacheBannerLoader
import ads.refresh.RefreshRequest
import app.prediction.AdImpressionTracker
import app.storage.SessionPrefs
import banner.BannerConfigImpl
import loader.LoaderConfig
import logging.AdsLogging
import placement.PlacementConfig
import pubsub.Channel
import scopes.CoroutineScopeHolder
import session.SessionInfo

/**
 * [AdFactory] implementation for create precache loader.
 */
internal class BannerPrecacheFactory(
    private val scope: CoroutineScopeHolder,
    private val dispatchers: SessionPrefs,
    private val bannerConfig: BannerConfigImpl,
    private val analyticsSink: AnalyticsSink,
    private val loaderConfig: LoaderConfig,
    private val placementConfig: PlacementConfig,
    private val sessionInfo: SessionInfo,
) : AdFactory<DalvaVelListener> {

    /**
     * Unlike the banner factory, this one passes no ads settings, tracker or network registry; the
     * precache loader takes ten arguments.
     */
    override fun create(
        bannerSize: Int,
        dataFlow: Channel<RefreshRequest>,
        refreshRequest: RefreshRequest,
    ): BannerCycle {
        // The separate "[BannerPrecache]" tag keeps precache log lines apart from regular banner
        // ones.
        val tracker = AdImpressionTracker(AdsLogging, "[BannerPrecache]", sessionInfo)
        // Arguments are positional, so their order must match the PrecacheBannerLoader
        // constructor.
        return PrecacheBannerLoader(
            bannerConfig,
            scope,
            bannerSize,
            analyticsSink,
            loaderConfig,
            dataFlow,
            refreshRequest,
            tracker,
            dispatchers,
            placementConfig
        )
    }
}
