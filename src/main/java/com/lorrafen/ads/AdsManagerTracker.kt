/*
 * Sends one analytics event per outcome, with no params, through the global Analytics entry point.
 */
package com.lorrafen.ads

import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Reports the ads manager's init outcome when ads do not start: turned off (by the config or the
 * ads-free purchase) or failed.
 */
internal class AdsManagerTracker {

    /**
     * The event carries only its name and is sent as soon as it is built.
     */
    fun trackAdModuleDisabled() {
        Analytics.track(AnalyticsEvent.Builder("ad_module_disabled").build())
    }

    fun trackAdModuleInitFailed() {
        Analytics.track(AnalyticsEvent.Builder("ad_module_init_failed").build())
    }
}
