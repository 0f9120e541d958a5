/*
 * Carries out one of several small actions, chosen by the id given at construction, on _instance
 * cast to the type that action needs, and returns the action's result, or Unit when it only has
 * effects. The caller must pair each id with the matching instance type, and for ids 1 and 4 pass
 * the expected argument; a mismatch fails with ClassCastException.
 */
package app.anr

import ads.log.AdLogger
import ads.maxbanner.AdUnitController
import analytics.Analytics
import android.os.Looper
import app.analytics.events.EventBatchController
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.analytics.AnalyticsConsentResolver
import consent.ccpa.CcpaConsentManager
import consent.manager.ConsentManager
import applies.Region
import java.util.logging.Level

class ConsentLambda(val _instance: Any, val id: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (id) {
            0 -> { // AnrWatchdog
                val watchdog = _instance as AnrWatchdog
                // Builds a report from the main thread's stack at call time; p1 is ignored.
                AnrReport(watchdog.timeoutMillis, Looper.getMainLooper().thread.stackTrace)
            }
            1 -> { // AnalyticsListStateInfo
                val analyticsData = p1 as AnalyticsData
                val state = AnalyticsConsentResolver.resolveConsentState(
                    analyticsData,
                    _instance as AnalyticsListStateInfo
                )
                // Returns the resolved state's text, not the state object.
                state.toString()
            }
            2 -> { // ConsentManager
                val tracker = (_instance as ConsentManager).analyticsTracker
                val event = Event.Builder("gdpr_applies_changed")
                tracker.impressionsCount.applyTo(event)
                tracker.lastActiveTimestamp.applyTo(event)
                Analytics.send(event.build())
                Unit
            }
            3 -> { // AdUnitController
                val controller = _instance as AdUnitController
                if (controller.getAdUnitConfig().isEnabled()) {
                    val prefs = controller.prefs
                    // The stored count is read and raised by one before saving; e.g. 4 stored
                    // gives 5 logged and saved.
                    val impressionsCount = prefs.getBannerAdUnitSwitchImpressions() + 1
                    if (AdLogger.enabled) {
                        AdLogger.logger.log(
                            Level.FINE,
                            "[AdUnitController] impressions count incremented: $impressionsCount"
                        )
                    }
                    // Timestamp and count are saved before updateAdUnit, and only when the unit
                    // config is enabled.
                    prefs.setBannerAdUnitLastActiveTimestamp(System.currentTimeMillis())
                    prefs.setBannerAdUnitSwitchImpressions(impressionsCount)
                    controller.updateAdUnit(controller.getAdUnitConfig())
                }
                Unit
            }
            4 -> { // CcpaConsentManager
                val region = p1 as Region
                // Only US_CA gives true; every other region stores false.
                val shouldHideFullScreenButton = region == Region.US_CA
                val manager = _instance as CcpaConsentManager
                manager.privacySettings.usPrivacy().set(shouldHideFullScreenButton)
                manager.syncDataFromIcon()
                Unit
            }
            else -> { // EventBatchController
                // Any id other than 0 to 4 lands here, so an unexpected id is cast to
                // EventBatchController.
                val logger = (_instance as EventBatchController).logger
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Timer trigger")
                }
                Unit
            }
        }
    }
}
