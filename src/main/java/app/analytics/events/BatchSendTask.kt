/*
 * Sends one batch of stored events and reports the outcome as an Int: -1 when sending is switched
 * off, 1 when events exist but no adid is known, 5 when nothing is left, otherwise the sender's
 * code.
 */
package app.analytics.events

import app.ets2.AnalyticsLogHolder
import adid.IdentificationHub
import serverconnection.Event as EtsRequest
import java.util.concurrent.Callable

internal class BatchSendTask(
    private val controller: EventBatchController
) : Callable<Int> {

    override fun call(): Int {
        val batchSize = controller.sdkContext.getCurrentConfig().getBatchThresholdCount()
        val database = controller.database
        if (!database.sendingEnabled.get()) {

            database.logger.logFine { "triggerBatchSend: sendingEnabled = false" }

            return -1
        }
        var code = 0
        val etsEvents = database.eventStore.getBatch(batchSize)

        if (etsEvents.isNotEmpty()) {
            // Stays 1 if no adid is available, so the events are neither sent nor deleted.
            code = 1
            val context = database.timeSource
            val adid = IdentificationHub.get().adjustId
            if (adid != null) {

                AnalyticsLogHolder.logFine {
                    "Sending events batch with adid = \"$adid\". " +
                            "Events count: ${etsEvents.size}. Ids: ${etsEvents.map { it.id }}"
                }

                code = context.sender.trySend(EtsRequest.BatchEvent(adid, context.appId, etsEvents))
            }
            // 0: batch sent; 5: no more events waiting
            if (code == 0) {
                // Events are deleted only after a successful send, so a failed batch stays in the
                // store for a later call.
                database.eventStore.deleteEvents(etsEvents)
            }
            // Example: with batchSize 50, sending 30 events gives 5 because the store has been
            // drained, while sending 50 keeps 0 because more may be waiting.
            if (code == 0 && etsEvents.size < batchSize) {
                code = 5
            }
        } else {
            code = 5
        }
        return code
    }
}
