/*
 * Supplies the ComponentSource values for the DalvaVel loader: trackers and calendar are read from
 * the app components' common dependencies on each access, while revenue is routed to the Analytics
 * object.
 */
package app.dalvavel

import adconfig.DalvaVelAdConfig
import analytics.AnalyticsTracker
import calendar.Calendar
import components.AppComponents
import dependencies.ComponentSource
import analytics.Analytics
import analytics.RevenueConsumer

class DalvaVelDependencies(
    private val adConfig: DalvaVelAdConfig,
    private val components: AppComponents
) : ComponentSource {

    override val trackers: AnalyticsTracker
        get() = components.commonDependencies.trackers

    override val calendar: Calendar
        get() = components.commonDependencies.calendar

    override val revenueConsumer: RevenueConsumer
        get() = Analytics
}
