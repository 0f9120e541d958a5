/*
 * Module base that logs its start on construction and holds a later-assigned event registry.
 */
package logging

import app.ets2.AnalyticsLogHolder
import app.analytics.events.EventRegistry

abstract class BaseModule(
    val logger: AnalyticsLogHolder
) {

    lateinit var callbacks: EventRegistry

    init {
        logger.info { "initialization started" }
    }
}
