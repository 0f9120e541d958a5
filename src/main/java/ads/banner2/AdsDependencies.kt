package ads.banner2

import activity.tracker.ActivityTracker
import adanalytics.AnalyticsSink
import adsettings.AdsSettings
import app.ads.statefix.AdClientState
import app.ads.statefix.CoroutineDispatchers
import banner.BannerConfigImpl
import zalvabex.BannerTomatoTracker
import connectivity.ConnectionManager
import loader.LoaderConfig
import networks.NetworkRegistry
import placement.PlacementConfig
import postbidcache.PbCacheConfig
import refreshgate.RefreshGate
import session.SessionInfo
import sessiontracking.LifecycleTracker

/**
 * Plain holder that passes the banner wiring around as one value. It carries two analytics sinks,
 * analyticsSinkA and analyticsSinkB, and both factories are included, so callers choose which one
 * to use.
 */
internal class AdsDependencies(
    val scopeHolder: RefreshGate,
    val bannerConfig: BannerConfigImpl,
    val activityTracker: ActivityTracker,
    val sessionTracker: LifecycleTracker,
    val connectionManager: ConnectionManager,
    val adsSettings: AdsSettings,
    val analyticsSinkA: AnalyticsSink,
    val analyticsSinkB: AnalyticsSink,
    val loaderConfig: LoaderConfig,
    val dispatchers: CoroutineDispatchers,
    val networkInfo: AdClientState,
    val cacheConfig: PbCacheConfig,
    val placementConfig: PlacementConfig,
    val bannerFactory: BannerAdFactory,
    val precacheFactory: BannerPrecacheFactory,
    val tracker: BannerTomatoTracker,
    val sessionInfo: SessionInfo,
    val networkRegistry: NetworkRegistry,
)
