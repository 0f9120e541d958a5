package app.analytics3

import app.ets.EtsEvent

/**
 * Enricher to add other params to event
 */
internal fun interface EventEnricher {

    /**
     * Add params to the given event
     */
    fun enrich(event: EtsEvent)
}
