/*
 * Applies a newly received AdsConfig across the ads module by pushing each section to the
 * component that owns it. The class is itself an (AdsConfig) -> Unit, so it can be handed over as
 * a callback. Session, load, analytics, tracker and store sections are written on every call.
 * Banner, interstitial and rewarded sections are applied only when they differ from the
 * controller's current config. Inside each of those blocks, old values are read before the
 * controller's config is overwritten. Interstitial delay logging runs before that check, so it
 * happens on every call.
 */
package app.ads.di

import ads.config.AdsConfig
import analytics.Analytics
import consent.ConsentStore
import dependencies.AdsDependencies
import i00.b1_2
import i00.c2_2
import impression.ImpressionTracker
import interstitial.LoadCycleSwitchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecycle.LifecycleTracker
import mllog.MlLog
import network.NetworkTracker
import reward.RewardManager
import state.StateStore
import store.SessionStore
import tracker.AdsTracker
import tracking.LoadTracker
import tracking.ReportTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class ConfigUpdateHandler(
    dependencies: AdsDependencies,
    private val manager: AdsModuleInitializer,
    private val sessionStore: SessionStore,
    private val loadTracker: LoadTracker,
    private val rewardManager: RewardManager,
    private val adsTracker: AdsTracker,
    private val networkTracker: NetworkTracker,
    private val impressionTracker: ImpressionTracker,
    private val reportTracker: ReportTracker,
    private val consentStore: ConsentStore,
    private val stateStore: StateStore,
    private val lifecycleTracker: LifecycleTracker
) : (AdsConfig) -> Unit {

    override fun invoke(config: AdsConfig) {
        val networkName = config.mediationSdkSupport.network.networkName
        Analytics.setMediation(networkName)
        // Written without any equality check, like the other shared sections, so repeating the
        // same config just reassigns it.
        manager.mediatorConfigHolder.config = config.mediatorConfig
        sessionStore.updateConfig(config.sessionConfig)
        loadTracker.updateConfig(config.loadConfig)

        val bannerConfig = config.bannerConfig
        val bannerController = manager.bannerController
        // Structural inequality gate: an identical banner section skips the whole block, so
        // timers, placements and views are left untouched.
        if (bannerController.config != bannerConfig) {
            bannerController.config = bannerConfig
            val refreshTimer = bannerController.refreshTimer
            if (refreshTimer != null) {
                val interval = bannerConfig.refreshInterval
                // Example: an interval change from 30000 to 60000 on a running timer stops it,
                // sets 60000 and starts it again; an unchanged interval leaves the timer running
                // untouched.
                if (refreshTimer.interval != interval) {
                    // restart the timer only if it was running before the interval change
                    val wasStarted = refreshTimer.started.get()
                    refreshTimer.stop()
                    refreshTimer.interval = interval
                    if (wasStarted) {
                        refreshTimer.start()
                    }
                }
            }
            bannerController.enabledSwitch.setEnabled(bannerConfig.isEnabled)
            bannerController.retryController.updateConfig(bannerConfig.retryConfig)
            val placementsHolder = bannerController.placementsHolder
            placementsHolder.placements = bannerConfig.placements
            // Placements are assigned first so that apply() works on the new list.
            placementsHolder.apply()
            bannerController.loadController.updateConfig(bannerConfig.loadConfig)
            bannerController.showController.updateConfig(bannerConfig.loadConfig)
            bannerController.priceFloorController.updateConfig(bannerConfig.mediation.priceFloorConfig)
            val bannerView = bannerController.bannerView
            if (bannerView != null) {
                bannerView.viewConfig = bannerConfig.viewConfig
            }
            // bannerController.config was already replaced above, so this passes the new banner
            // section.
            bannerController.impressionController.updateConfig(bannerController.config)
            bannerController.revenueController.updateConfig(bannerController.config)
        }

        val interstitialConfig = config.interstitialConfig
        val interstitialController = manager.interstitialController
        // Read before the config is replaced further down; after that point it would equal
        // newDelay.
        val oldDelay = interstitialController.config.delay
        val newDelay = interstitialConfig.delay
        val mlTracker = interstitialController.mlTracker
        val delayChanged = oldDelay != newDelay
        val mlLog = MlLog
        if (mlLog.isEnabled) {
            mlLog.logger.log(Level.CONFIG, "[ML] Config updated. inter_delay changed: $delayChanged")
        }
        // only the first config update after start is reported
        if (mlTracker.awaitingConfig.compareAndSet(true, false)) {
            val eventLogger = mlTracker.eventLogger
            if (delayChanged) {
                val unit = TimeUnit.MILLISECONDS
                // Delays are milliseconds converted to whole seconds with truncation, e.g. a
                // change from 30000 to 45500 logs 30 and 45.
                eventLogger.logDelayUpdate(2, unit.toSeconds(oldDelay), unit.toSeconds(newDelay))
            } else {
                eventLogger.logDelayUpdate(1, null, null)
            }
        }
        if (interstitialController.config != interstitialConfig) {
            // Captured before the next line overwrites the config, because the comparison below
            // needs the previous value.
            val oldMultiPlacementConfig = interstitialController.config.mediation.multiPlacementConfig
            val newMultiPlacementConfig = interstitialConfig.mediation.multiPlacementConfig
            interstitialController.config = interstitialConfig
            interstitialController.enabledSwitch.setEnabled(interstitialConfig.isEnabled)
            interstitialController.closeSettingsHolder.settings = interstitialConfig.closeSettings
            interstitialController.frequencyHolder.value = interstitialConfig.frequency
            interstitialController.gameDataController.config = interstitialConfig.gameDataConfig
            interstitialController.priceFloorController.updateConfig(interstitialConfig.mediation.priceFloorConfig)
            if (oldMultiPlacementConfig == newMultiPlacementConfig) {
                if (mlLog.isEnabled) {
                    mlLog.logger.log(
                        Level.INFO,
                        "LoadCycleController switch is not needed: multi placement configs are identical"
                    )
                }
            } else {
                // hand the old load cycle over to its own scope, then start a fresh one
                interstitialController.scope.launch(block = LoadCycleSwitchTask(interstitialController, null))
                interstitialController.scope = CoroutineScope(b1_2.c + c2_2.a())
                // Built from the existing ad provider and the new multi placement config.
                interstitialController.loadCycleController = interstitialController.createLoadCycleController(
                    interstitialController.adProvider,
                    newMultiPlacementConfig
                )
            }
            // Runs in both branches, so a kept or a new load cycle controller receives the full
            // interstitial config.
            interstitialController.loadCycleController.updateConfig(interstitialConfig)
        }

        val rewardedConfig = config.rewardedConfig
        val rewardedController = manager.rewardedController
        if (rewardedController.config != rewardedConfig) {
            rewardedController.config = rewardedConfig
            rewardedController.enabledSwitch.setEnabled(rewardedConfig.isEnabled)
            rewardedController.retryController.updateConfig(rewardedConfig.retryConfig)
            val mediation = rewardedConfig.mediation
            val adUnitsHolder = rewardedController.adUnitsHolder
            // Ad units are recreated only when the id lists differ; the check uses the holder's
            // previous config, so the assignment below must follow it.
            if (adUnitsHolder.config.adUnitIds != mediation.adUnitIds) {
                adUnitsHolder.adUnits = adUnitsHolder.createAdUnits(mediation)
            }
            adUnitsHolder.config = mediation
            rewardedController.loadController.updateConfig(rewardedConfig.loadConfig)
            rewardedController.priceFloorController.updateConfig(rewardedConfig.mediation.priceFloorConfig)
            val adCache = rewardedController.adCache
            // drop the cached ad when preloading gets switched off
            if (adCache.config.mediation.isPreloadEnabled && !rewardedConfig.mediation.isPreloadEnabled) {
                adCache.ad?.destroy()
                adCache.ad = null
                // Attempt count and ad data are cleared along with the ad, so the cache starts
                // from an empty state.
                adCache.attempt = 0
                adCache.adData = null
            }
            adCache.config = rewardedConfig
        }

        // Analytics config and mediation info are set on every call.
        val analyticsController = manager.analyticsController
        analyticsController.config = config.analyticsConfig
        analyticsController.mediationInfo.mediationSdkSupport = config.mediationSdkSupport

        // Each remaining component receives its section on every call, whether or not it changed.
        rewardManager.updateConfig(config.rewardConfig)
        adsTracker.updateConfig(config.adsTrackingConfig)
        networkTracker.updateConfig(config.testingConfig)
        impressionTracker.updateConfig(config.impressionConfig)
        reportTracker.updateConfig(config.reportConfig)
        consentStore.updateConfig(config.consentConfig)
        stateStore.updateConfig(config.stateConfig)
        lifecycleTracker.updateConfig(config.lifecycleConfig)

        manager.showCounters.config = config
        // Taken from the new interstitial section even when the interstitial block above was
        // skipped.
        manager.interstitialSettings.settings = config.interstitialConfig.showSettings
    }
}
