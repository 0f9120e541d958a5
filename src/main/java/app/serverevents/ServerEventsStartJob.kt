/*
 * Waits for identification to load, then follows each active session to the latest config and
 * loads events whenever that config is enabled.
 */
package app.serverevents

import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await

internal class ServerEventsStartJob(private val manager: ServerEventsManager) {

    suspend fun run() {
        // Suspends until the ID single succeeds, and its value is discarded.
        manager.logger.idSingle
            .ignoreElement()
            .doOnComplete(IdentificationLoadedRunnable())
            .await()

        EnabledConfigFlow(manager.sessionTracker.observeActive())
            .onEach(SessionStartedLogger())
            .flatMapLatest(ConfigFlowProvider(manager))
            .onEach(ConfigReceivedLogger())
            .collect(EnabledConfigFilter(EventsLoadJob(manager)))
    }
}
