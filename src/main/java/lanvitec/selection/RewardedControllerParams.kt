package lanvitec.selection

import activity.tracker.ActivityTracker
import adconfig.AdsConfigProvider
import ads.rewarded.subscription.AdStateMachine
import ads.rewarded.subscription.RetryPolicy
import ads.rewarded.subscription.RewardedAdSession
import ads.rewarded.subscription.RewardedCounter
import ads.rewarded.subscription.RewardedDalvaVelSource
import ads.rewarded.subscription.RewardedMediatorLoader
import ads.rewarded.subscription.RewardedSwitch
import ads.tracking2.AdAppTrackerImpl2
import app.stability2.StabilityApi
import calendar.Calendar
import connection.ConnectionManager
import failures.LoadFailureTracker
import lanvitec.LanviTecFactory
import rewarded.RewardedConfig
import tracking.AnalyticsEventTracker

/** What the rewarded controller is built from. */
internal class RewardedControllerParams(
    val settings: RewardedSwitch,
    val adSession: RewardedAdSession,
    val retryPolicy: RetryPolicy,
    val mediator: RewardedMediatorLoader,
    val dalvaVelProvider: RewardedDalvaVelSource,
    val lanviTecFactory: LanviTecFactory,
    val analytics: AnalyticsEventTracker,
    val callbacks: AdStateMachine,
    val connectivity: ConnectionManager,
    val appState: AdAppTrackerImpl2,
    val timeSource: ActivityTracker,
    val threadLimiter: StabilityApi,
    val attemptCounter: RewardedCounter,
    val lifecycleTracker: LoadFailureTracker,
    val adUnitProvider: AdsConfigProvider,
    val placementConfig: RewardedConfig,
    val clock: Calendar,
)
