/*
 * Builds precache banner loaders: each create call wraps the shared collaborators and the per-call
 * size, revenue channel and DalvaVelListener in a new PrecacheBannerLoader. Unlike BannerAdFactory
 * it holds no mediator settings, timeout tracker or network registry, so its loaders receive none
 * of them.
 */
package ads.banner2

import dalvavel.BidManager as AnalyticsSink
import ads.banner.loadcycle.BannerCycle
import ads.banner.loadcycle.DalvaVelListener
import ads.banner.loadcycle.PrecacheBannerLoader
import app.prediction.AdImpressionTracker
import app.storage.SessionPrefs
import banner.BannerConfigImpl
import adanalytics.AdAnalytics as LoaderConfig
import app.ads.banner.AdsLogging
import bannertiming.BannerTimer as PlacementConfig
import com.lorrafen.ads.ComparableDouble
import scope.CoroutineScopeHolder
import app.floor.CustomFloorImpl as SessionInfo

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

    override fun create(
        bannerSize: Int,
        dataFlow: hz.d<ComparableDouble>,
        refreshRequest: DalvaVelListener,
    ): BannerCycle {
        // A new tracker per loader, tagged "[BannerPrecache]" so its output differs from the
        // regular banner tracker's.
        val tracker = AdImpressionTracker(AdsLogging, "[BannerPrecache]", sessionInfo)
        // Positional arguments must follow PrecacheBannerLoader's constructor order.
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
