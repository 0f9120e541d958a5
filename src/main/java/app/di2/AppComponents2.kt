/*
 * Groups seventeen ad, config and app-state dependencies into one internal holder that is filled
 * through the constructor. It has no behavior of its own.
 */
package app.di2

import scope.CoroutineScopeHolder
import app.ads.rewarded.RewardedMediatorController
import app.ads.rewarded2.RewardedComponent
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.floor.CustomFloorImpl
import app.prediction.AdImpressionTracker
import app.rewarded.RewardedDalvaVelLoader
import app.stability2.StabilityApi
import app.storage.SessionPrefs
import activity.tracker.ActivityTracker
import ads.mediation.max.AppLovinAdapter
import ads.rewarded.RewardedAdController
import ads.rewarded.subscription.AdStateMachine
import ads.tracking2.RefreshGate
import connection.ConnectionManager
import rewarded.config.RewardedConfigImpl

/**
 * Every property is a public val, so the references cannot be reassigned, though the objects they
 * point to may still change. Being a plain class and not a data class, it uses identity equality
 * and has no copy or component functions.
 */
internal class AppComponents2(
    val paymentsConfig2: AdClientState,
    val adImpressionTracker: AdImpressionTracker,
    val networkMonitor: RetryTimeoutImpl,
    val rewardedConfig: RewardedConfigImpl,
    val sessionTracker2: RewardedMediatorController,
    val rewardedDalvaVelLoader: RewardedDalvaVelLoader,
    val rewardedConsentManager: RewardedComponent,
    val rewardedAdController: RewardedAdController,
    val adStateMachine: AdStateMachine,
    val connectionManager: ConnectionManager,
    val coroutineScopeHolder: CoroutineScopeHolder,
    val activityTracker: ActivityTracker,
    val refreshGate: RefreshGate,
    val stabilityApi: StabilityApi,
    val adapterStorage: SessionPrefs,
    val interstitialConfig: CustomFloorImpl,
    val appLovinAdapter: AppLovinAdapter,
)
