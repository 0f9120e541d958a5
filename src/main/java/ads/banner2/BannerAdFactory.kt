/*
 * Builds one banner load cycle per request by passing the injected collaborators, together with
 * the per-call size, revenue channel and listener, to a new BannerControllerImpl. Every cycle from
 * one factory shares the same scope, config, sink and registry but gets its own impression
 * tracker. It is the BannerListener counterpart of BannerPrecacheFactory, which takes fewer
 * collaborators.
 */
package ads.banner2

import dalvavel.BidManager as AnalyticsSink
import ads.banner.loadcycle.BannerControllerImpl
import ads.banner.loadcycle.BannerCycle
import ads.banner.loadcycle.BannerListener
import ads.banner.loadcycle.BannerMediatorLoader as AdsSettings
import app.prediction.AdImpressionTracker
import app.storage.SessionPrefs
import banner.BannerConfigImpl
import app.ads.state.TimeoutState as BannerTomatoTracker
import adanalytics.AdAnalytics as LoaderConfig
import app.ads.banner.AdsLogging
import ad.banner.state.SharedFlowHolder as NetworkRegistry
import bannertiming.BannerTimer as PlacementConfig
import com.lorrafen.ads.ComparableDouble
import scope.CoroutineScopeHolder
import app.floor.CustomFloorImpl as SessionInfo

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

    override fun create(
        bannerSize: Int,
        dataFlow: hz.d<ComparableDouble>,
        refreshRequest: BannerListener,
    ): BannerCycle {
        // A fresh tracker for each call means no two cycles share one; the "[Banner]" tag sets its
        // log lines apart from the precache tracker's.
        val tracker = AdImpressionTracker(AdsLogging, "[Banner]", sessionInfo)
        // Arguments are positional, so their order must match BannerControllerImpl's constructor;
        // the per-call bannerSize, dataFlow and refreshRequest sit among the shared ones, and the
        // SessionPrefs held as dispatchers is passed through unchanged.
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
