/*
 * Subclasses pass in a log holder, which each instance wraps in its own Component beside an event
 * controller that is set later.
 */
package logbase

import app.analytics.events.RegisterEventController
import app.ets2.AnalyticsLogHolder

/**
 * What a module's log manager shares across the module's instances: its [component], holding the module log
 * and the event controller that the first instance sets up.
 */
internal abstract class BaseLogManager(logger: AnalyticsLogHolder) {

    class Component(val logger: AnalyticsLogHolder) {
        /**
         * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var registerEventController: RegisterEventController
    }

    val component = Component(logger)
}
