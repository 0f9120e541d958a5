/*
 * Groups several single-argument callbacks behind one function type, with kind choosing the branch
 * and target cast to whatever that branch needs. The branches log batch config changes, wrap
 * exceptions reflectively, read a snapshot and dispatch purchase actions. Two more track ad slot
 * impressions and chain a batch-event lookup for an event id.
 */
package app.stability

import adstate.AdSlotState
import batch.BatchController
import batch.BatchEventFallback
import batch.BatchEventQuery
import batch.BatchEventStore
import callbacks.EventCallback
import com.moloco.sdk.internal.publisher.f0_2
import purchase.consume.Action
import purchase.consume.ActionDispatcher
import purchase.consume.ActionMapper
import java.lang.reflect.Constructor
import java.util.logging.Level
import provider.FunctionAdapter
import provider.SnapshotProvider

// kind selects which callback this instance runs
class TrackingEventHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        4 -> {
            val enabled = p1 as Boolean?
            val log = (target as BatchController).log
            if (log.enabled) {
                log.logger.log(Level.INFO, "[BATCH] Config state change received, isEnabled: $enabled")
            }
            Unit
        }
        3 -> {
            val cause = p1 as Throwable
            // Unlike the message-taking variant, this branch uses the no-argument constructor and
            // only chains the cause. Any failure yields null.
            runCatching {
                (target as Constructor<out Throwable>).newInstance().apply {
                    initCause(cause)
                }
            }.getOrNull()
        }
        // Ignores the argument and returns the current value of the store's subject.
        2 -> (target as SnapshotProvider).store.subject.current()
        1 -> {
            // The action is converted to details, wrapped in an ActionMapper with 0 and handed to
            // the dispatcher's source. The result of that call is returned.
            val action = p1 as Action
            val source = (target as ActionDispatcher).source
            val details = f0_2(action)
            source.h(ActionMapper(details, 0))
        }
        0 -> {
            val pageData = p1 as AdSlotState
            val target = target as StabilityTracker
            // A slot state without an impression clears the recorded impression for its type.
            // Otherwise the whole state is stored.
            if (pageData.getImpression() == null) {
                target.eventTracker.clearImpression(pageData.getType())
            } else {
                target.eventTracker.setImpression(pageData)
            }
            Unit
        }
        else -> {
            // Builds a query, a callback and a fallback, all bound to the same store and event id,
            // chains them, and returns the result of the final call.
            val eventId = p1 as Long
            val eventStore = target as BatchEventStore
            val query = BatchEventQuery(eventStore, eventId)
            val source = vy.k_2(query).i(gz.a_2.c)
            val callback = EventCallback(1, eventStore, eventId)
            val chained = vy.o_2(source, callback, null)
            val fallback = BatchEventFallback(eventStore, eventId)
            val adapter = FunctionAdapter(fallback, 4)
            vy.g(chained, adapter)
        }
    }
}
