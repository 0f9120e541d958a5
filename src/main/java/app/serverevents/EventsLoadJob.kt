/*
 * Starts one server-side event load for each config it receives. Load errors are logged and turned
 * into an empty list, and results go to EventsDispatcher on the computation scheduler.
 */
package app.serverevents

import app.analytics10.Logging
import io.reactivex.schedulers.Schedulers
import server.events.ServerEventsConfig
import kotlinx.coroutines.flow.FlowCollector

internal class EventsLoadJob(private val manager: ServerEventsManager) :
    FlowCollector<ServerEventsConfig> {

    override suspend fun emit(value: ServerEventsConfig) {
        Logging.module.v { "[ServerEvents] start loading server side events" }
        // subscribe() does not wait, so emit returns at once and a later config can start another
        // load while this one runs.
        manager.eventSource
            .loadEvents()
            .doOnError(LoadFailedLogger)
            // a failed load is logged and treated as no events
            .onErrorReturn { emptyList() }
            .doOnSuccess(EventsDispatcher(manager))
            .subscribeOn(Schedulers.computation())
            .subscribe()
    }
}
