/*
 * Packs several unrelated one-argument callbacks into a single class keyed by mode. Each branch
 * casts target and value to the types it needs, so a mode given the wrong objects fails with
 * ClassCastException. The modes cover the stored region, a consent state snapshot, an event
 * service-info check, storing consent info or a string, state tracking, and logging a delete-all
 * error.
 */
package applies

import app.analytics6.AnalyticsController
import batch.EventRegistry
import com.lorrafen.analytics.event.Event
import consentflow.ConsentFlowController
import eventlog.EventLog
import events.SystemEvent
import gdpr.ConsentInfo
import holders.ConsentInfoHolder
import io.reactivex.Single
import java.util.logging.Level
import tracking.StateTracker

/**
 * One-argument callback whose body is chosen by [mode]; [target] is the object the body works on.
 */
class RegistrationLambda(val target: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // The argument is ignored; the region is read when invoke runs, not when the
                // Single is subscribed.
                val currentRegion = (target as AppliesProviderImpl).regionState.get()
                return Single.just(currentRegion)
            }
            1 -> {
                val controller = target as ConsentFlowController
                val consentState = controller.consentModule.consentSettings.readConsentState()
                val consentSnapshot = controller.consentModule.consentSettings.readConsentSnapshot()
                // Both reads happen in this call, so the pair reflects the settings at the moment
                // of invocation.
                return Pair(consentState, consentSnapshot)
            }
            2 -> {
                val event = value as Event
                val serviceInfo = (target as AnalyticsController).serviceInfoProvider
                val name = event.name
                val canSend: Boolean
                // SystemEvent instances pass without a service info entry; any other event is
                // allowed only if its name is a key of the map.
                if (!serviceInfo.config.getServiceInfoMap().containsKey(name) && event !is SystemEvent) {
                    val log = EventLog.logger
                    if (log.enabled) {
                        log.delegate.log(Level.SEVERE, "Unable to send event without service info: $event")
                    }
                    canSend = false
                } else {
                    canSend = true
                }
                return canSend
            }
            3 -> {
                (target as ConsentInfoHolder).value = value as ConsentInfo
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (target as ArrayList<String>).add(value as String)
                return Unit
            }
            5 -> {
                val state = value as Int?
                val tracker = target as StateTracker
                // State 3 only raises stateThreeCount. States 1, 4 and 6 also stamp lastStateTime
                // and clear the current request. State 7 is taken only when no request is current,
                // and all other states pass straight on.
                if (state != 3) {
                    if (state != 1 && state != 4 && state != 6) {
                        if (state != 7) {
                            val dispatcher = tracker.dispatcher
                            // A null value reaches this point, where state!! throws
                            // NullPointerException.
                            val newState = state!!
                            dispatcher.pendingState = newState
                            val currentState = dispatcher.currentState
                            // pendingState is always updated, but dispatch happens only when the
                            // dispatcher is in state 0 or 7; for example, value 4 with
                            // currentState 2 stores 4 and dispatches nothing.
                            if (currentState == 0 || currentState == 7) {
                                dispatcher.dispatch(newState)
                            }
                        } else if (tracker.currentRequest == null) {
                            val newState = state!!
                            val dispatcher = tracker.dispatcher
                            dispatcher.pendingState = newState
                            val currentState = dispatcher.currentState
                            if (currentState == 0 || currentState == 7) {
                                dispatcher.dispatch(newState)
                            }
                        }
                    } else {
                        val settings = tracker.settings
                        settings.lastStateTime = System.currentTimeMillis()
                        tracker.setCurrentRequest(null)
                        val newState = state!!
                        val dispatcher = tracker.dispatcher
                        dispatcher.pendingState = newState
                        val currentState = dispatcher.currentState
                        if (currentState == 0 || currentState == 7) {
                            dispatcher.dispatch(newState)
                        }
                    }
                } else {
                    val settings = tracker.settings
                    settings.stateThreeCount = settings.stateThreeCount + 1
                }
                return Unit
            }
            else -> {
                // Only logs; the error is not rethrown and the result is Unit.
                val error = value as Throwable
                val log = (target as EventRegistry).logger
                if (log.enabled) {
                    log.delegate.log(Level.SEVERE, "[REG] Error on delete all events: ${error.message}")
                }
                return Unit
            }
        }
    }
}
