/*
 * Groups six collaborators given at construction and exposes each as a public read-only property;
 * the class is open, so subclasses can add more.
 */
package app.ads.core

import app.analytics.screen.ScreenTimeTracker
import app.analytics.spent.SpentTimeTracker
import app.stability.StabilityTracker
import app.analytics.session.MediatorRegistry
import screenshot.AppContextHolder

internal open class ControllerDependencies(
    val appContext: AppContextHolder,
    val scheduler: SpentTimeTracker,
    val bidStore: BidStore,
    val adLoaderFactory: ScreenTimeTracker,
    val mediatorRegistry: MediatorRegistry,
    val dataSource: StabilityTracker,
)
