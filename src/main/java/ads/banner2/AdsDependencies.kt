/*
 * Groups the collaborators the banner ads layer needs into one holder of read-only properties,
 * covering scope, config, activity, session, connection, analytics, sizing, dispatch and the two
 * cycle factories. Each property's declared type, not its name, tells what it holds.
 */
package ads.banner2

import activity.tracker.ActivityTracker
import ad.banner.state.SharedFlowHolder
import ads.banner.loadcycle.BannerListener
import ads.banner.loadcycle.DalvaVelListener
import ads.tracking2.RefreshGate
import android.app.Application
import app.ads.state.TimeoutState
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.stability2.StabilityApi
import banner.BannerConfigImpl
import banner.size.BannerSizeController
import connection.ConnectionManager
import session.LifecycleTracker

/**
 * bannerFactory yields cycles that report to a BannerListener, precacheFactory ones that report to
 * a DalvaVelListener; analyticsSinkA and analyticsSinkB share one type, so callers must pick by
 * property.
 */
internal class AdsDependencies(
    val scopeHolder: RefreshGate,
    val bannerConfig: BannerConfigImpl,
    val activityTracker: ActivityTracker,
    val sessionTracker: LifecycleTracker,
    val connectionManager: ConnectionManager,
    val adsSettings: BannerMediatorHost,
    val analyticsSinkA: BannerContainerListeners,
    val analyticsSinkB: BannerContainerListeners,
    val loaderConfig: BannerViewTracker,
    val dispatchers: RetryTimeoutImpl,
    val networkInfo: AdClientState,
    val cacheConfig: StabilityApi,
    val placementConfig: BannerSizeController,
    val bannerFactory: AdFactory<BannerListener>,
    val precacheFactory: AdFactory<DalvaVelListener>,
    val tracker: TimeoutState,
    val sessionInfo: CustomFloorRequests,
    val networkRegistry: SharedFlowHolder,
    val application: Application,
)
