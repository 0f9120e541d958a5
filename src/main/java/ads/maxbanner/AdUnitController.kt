/*
 * Chooses the banner ad unit, primary or secondary, from an impression counter and the banner
 * config. Impressions raise the counter and, once it exceeds the limit, move to the secondary
 * unit. Refresh-gate signals record activity time and, after enough inactivity, clear the counter
 * so the primary unit returns. Counter and timestamp are kept in SessionPrefs, while the chosen
 * unit is held in memory.
 */
package ads.maxbanner

import ads.coroutines.CoroutineScopes
import ads.mediation.config.BannerConfig
import ads.mediation.max.AdConfigSource
import adunit.AdUnit
import adunit.AdUnitType
import app.storage.SessionPrefs
import com.lorrafen.analytics.event.AnalyticsEvent
import events.EventTracker
import impressions.impressionObservable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logger.AdLogger
import scope.CoroutineScopeHolder
import session.InteractionSource
import session.RefreshGate
import settings.ServiceConfig

/**
 * Tracks banner ad unit state and its impressions in order to automatically switch ad units when needed.
 */
internal class AdUnitController(
    private val settings: ServiceConfig,
    private val prefs: SessionPrefs,
    schedulers: CoroutineScopeHolder,
    private val eventTracker: EventTracker,
    private val adConfigSource: AdConfigSource,
    interactionSource: InteractionSource,
    refreshGate: RefreshGate,
) {

    private var currentAdUnit: AdUnit? = null

    /**
     * Read fresh on every access, so config changes apply at the next update.
     */
    private val adUnitConfig: BannerConfig
        get() = adConfigSource.getAdConfig().bannerConfig

    init {
        refreshGate.flow(true)
            .onEach {
                // 100 stores the current time, 101 resets impressions once the inactive time reaches the timeout
                when (it) {
                    100 -> {
                        prefs.bannerAdUnitLastActiveTimestamp = System.currentTimeMillis()
                    }
                    101 -> {
                        if (adUnitConfig.isEnabled.not()) {
                            return@onEach
                        }
                        val currentTimestamp = System.currentTimeMillis()
                        val delay = currentTimestamp - prefs.bannerAdUnitLastActiveTimestamp
                        // Example: a timeout of 30 s gives 30000 ms; last active at 10000 and now
                        // at 45000 give a delay of 35000, so it resets. A stored 0 makes the delay
                        // the whole current epoch time.
                        val timeoutMs = adUnitConfig.inactivityTimeoutSeconds * 1000L
                        if (delay >= timeoutMs) {
                            AdLogger.fine("[AdUnitController] inactive time = ${delay}ms, resetting impressions")
                            prefs.bannerAdUnitSwitchImpressions = 0
                            prefs.bannerAdUnitLastActiveTimestamp = 0
                            // The counter is 0 here, so this picks the primary unit if its id is
                            // set.
                            updateAdUnit(adUnitConfig)
                        }
                    }
                }
            }
            .launchIn(CoroutineScopes.defaultScope)

        impressionObservable(interactionSource)
            .subscribe {
                trackImpression()
            }

        updateAdUnit(adUnitConfig)
    }

    private fun trackImpression() {
        val adUnitConfig = adUnitConfig
        // With limit 3 and the counter starting at 0, four impressions raise it to 4 and the fifth
        // switches. updateAdUnit sees the counter still above the limit and picks secondary; the
        // counter then restarts at 1, and later switches re-pick secondary until an inactivity
        // reset.
        if (adUnitConfig.isEnabled && prefs.bannerAdUnitSwitchImpressions > adUnitConfig.impressionLimit) {
            updateAdUnit(adUnitConfig)
            prefs.bannerAdUnitLastActiveTimestamp = 0
            prefs.bannerAdUnitSwitchImpressions = 1
        } else {
            prefs.bannerAdUnitSwitchImpressions++
        }
    }

    fun getCurrentAdUnit(): AdUnit? {
        // If both ids are empty the unit stays null, so each call recomputes it.
        return currentAdUnit ?: updateAdUnit(adUnitConfig)
    }

    private fun updateAdUnit(adUnitConfig: BannerConfig): AdUnit? {
        val adUnit: AdUnit? = if (adUnitConfig.isEnabled && prefs.bannerAdUnitSwitchImpressions > adUnitConfig.impressionLimit) {
            if (adUnitConfig.secondaryAdUnitId.isNotEmpty()) {
                AdUnit(adUnitId = adUnitConfig.secondaryAdUnitId, type = AdUnitType.Secondary)
            } else {
                null
            }
        } else {
            if (adUnitConfig.adUnitId.isNotEmpty()) {
                AdUnit(adUnitId = adUnitConfig.adUnitId, type = AdUnitType.Primary)
            } else {
                null
            }
        }
        // Only a change to a non-null unit stores its type and sends the ad_adunit event; falling
        // back to null is silent.
        if (adUnit != currentAdUnit && adUnit != null) {
            settings.adUnitType = adUnit.type
            val event = AnalyticsEvent.Builder("ad_adunit")
            eventTracker.commonInfo.fill(event, null)
            eventTracker.sessionInfo.fill(event)
            event.putString("banner", "ad_type")
            AnalyticsEvent.send(event.build(), eventTracker.analytics)
            AdLogger.config("[AdUnitController] adUnit switched to $adUnit")
        }
        currentAdUnit = adUnit
        return adUnit
    }
}
