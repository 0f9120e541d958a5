/*
 * Copies an externally assigned euid into every event's params.
 */
package app.analytics3

import app.ets.EtsEvent

internal class EuidEnricher : EventEnricher {

    /**
     * Must be assigned before the first enrich call, or reading it throws.
     */
    lateinit var euid: String

    override fun enrich(event: EtsEvent) {
        event.params.putString("euid", euid)
    }
}
