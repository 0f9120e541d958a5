/*
 * Wires analytics and error reporting on first read. Reading lifecycleTracker builds a chain: the
 * analytics service, then a listener wrapping it with the token service, then a tracker bound to
 * the process lifecycle. Both private members exist only to feed that chain.
 */
package com.moloco.sdk.service_locator

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.internal.error.ErrorReporterImpl
import com.moloco.sdk.internal.error.api.ErrorApiDependencies
import com.moloco.sdk.internal.services.LifecycleAnalyticsTracker
import com.moloco.sdk.internal.services.LifecycleAnalyticsTrackerImpl
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportServices

internal object CoreServices {

    /**
     * Pulls its transport from ServiceLocator and its events service and config from
     * EventsServiceLocator, so its first read also triggers their lazy setup.
     */
    private val analyticsService: AnalyticsService by lazy { AnalyticsServiceImpl(ServiceLocator.persistentTransport, EventsServiceLocator.getEventsService(), EventsServiceLocator.eventsConfig) }
    private val analyticsListener: SingleObserverBackgroundThenForegroundAnalyticsListener by lazy { SingleObserverBackgroundThenForegroundAnalyticsListener(analyticsService, UtilityServices.tokenService) }
    /**
     * Uses ProcessLifecycleOwner, whose lifecycle covers the whole app process rather than any
     * single activity.
     */
    val lifecycleTracker: LifecycleAnalyticsTracker by lazy {
        LifecycleAnalyticsTrackerImpl(
            ProcessLifecycleOwner.get().lifecycle,
            analyticsListener
        )
    }

    /**
     * Takes its transport from PersistentTransportServices, not ServiceLocator, and reads config
     * through ConfigServices.
     */
    val errorReporter: ErrorReporter by lazy {
        ErrorReporterImpl(
            ConfigServices.configService,
            ErrorApiDependencies(
                UtilityServices.tokenService,
                PersistentTransportServices.persistentTransport
            )
        )
    }
}
