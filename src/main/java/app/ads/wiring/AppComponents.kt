/*
 * Bundles the ad client's dependencies into one immutable holder so they can be handed around as a
 * single object. It has no behavior of its own. Each constructor parameter becomes a public
 * read-only property that is fixed at construction.
 */
package app.ads.wiring

import scope.CoroutineScopeHolder
import activity.tracker.ActivityTracker
import ads.mediation.max.AppLovinAdapter
import ads.tracking.InterstitialTrackerBase
import ads.tracking2.RefreshGate
import app.ads.limit.AdsConfigHolder
import app.ads.limit.UserActionLimit
import app.ads.interstitial.CloseButtonController
import app.ads.interstitial.ForceCloseConfigHolder
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryDependencies
import app.analytics2.InterstitialMlController
import app.lanvitec.SessionStore
import app.floor.CustomFloorImpl
import app.interstitial.InterstitialConfig
import app.stability2.StabilityApi
import app.storage.SessionPrefs
import com.lorrafen.ads.EventTimestamp
import connection.ConnectionManager
import interstitial.InterstitialNetworkRegistry
import interstitial2.MediatorDependencies

/**
 * All 21 parameters are required and none has a default, so every construction site must supply
 * each one. The trailing comma lets new parameters be appended without editing the previous line.
 */
internal class AppComponents(
    val config: AdClientState,
    val placementProvider: RetryDependencies,
    val cacheManager: InterstitialConfig,
    val timeProvider: MediatorDependencies,
    val logger: InterstitialNetworkRegistry,
    val sessionStore: SessionStore,
    val adStats: InterstitialTrackerBase,
    val eventBus: EventTimestamp,
    val adStore: CloseButtonController,
    val scope: CoroutineScopeHolder,
    val clock: RefreshGate,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val appInfo: SessionPrefs,
    val analyticsSender: StabilityApi,
    val adRequestFactory: AdsConfigHolder,
    val adFactory: UserActionLimit,
    val rewardedLoader: InterstitialMlController,
    val interstitialCloseButtonWatcher: ForceCloseConfigHolder,
    val timer: CustomFloorImpl,
    val networkInfo: AppLovinAdapter,
)
