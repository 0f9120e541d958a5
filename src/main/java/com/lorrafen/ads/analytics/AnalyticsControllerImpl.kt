/*
 * Implements ScreenNameListener and StabilityScope by delegating to the adLoaderFactory and
 * dataSource from ControllerDependencies. It also exposes those same objects as eventTracker and
 * sessionTimer. Further dependencies are held in private fields annotated @Keep.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import app.ads.core.BidStore
import app.ads.core.ControllerDependencies
import app.analytics.session.MediatorRegistry
import app.analytics.screen.ScreenNameListener
import app.analytics.screen.ScreenTimeTracker
import app.analytics.spent.SpentTimeTracker
import app.stability.StabilityScope
import app.stability.StabilityTracker
import screenshot.AppContextHolder

internal class AnalyticsControllerImpl(deps: ControllerDependencies) :
    ScreenNameListener by deps.adLoaderFactory,
    StabilityScope by deps.dataSource {

    val eventTracker: ScreenTimeTracker = deps.adLoaderFactory

    /**
     * sessionTimer.anrInterceptor is the interceptor that the app-state ANR hook starts and stops.
     */
    val sessionTimer: StabilityTracker = deps.dataSource

    @Suppress("unused")
    @Keep
    private val screenshotTracker: AppContextHolder = deps.appContext

    @Suppress("unused")
    @Keep
    private val spentTimeTracker: SpentTimeTracker = deps.scheduler

    @Suppress("unused")
    @Keep
    private val appUpdateTracker: BidStore = deps.bidStore

    @Suppress("unused")
    @Keep
    private val sessionEventManager: MediatorRegistry = deps.mediatorRegistry

    /**
     * This is the same instance as eventTracker, held under its listener type. The
     * stabilityTracker field likewise holds sessionTimer.
     */
    @Suppress("unused")
    @Keep
    private val screenNameController: ScreenNameListener = eventTracker

    @Suppress("unused")
    @Keep
    private val stabilityTracker: StabilityScope = sessionTimer
}
