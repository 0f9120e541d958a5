/*
 * Wires an outdated-event cleanup to two sources in the constructor: session states narrowed by
 * StartedSessionFlow to started sessions, and config changes. Each source goes through l00.c1_2
 * with its logging callback, both go through l00.k_2.q, and the result is passed with
 * CleanUpOutdatedEventsJob and AppScope.scope.
 */
package app.analytics.events

import app.ets.EtsSender
import app.concurrency.AppScope
import app.ets2.AnalyticsLogHolder as Logger
import ets.config.EtsConfigManager
import scope.CoroutineScopeHolder
import session.LifecycleTracker

internal class CleanUpOutdatedEventController(
    val sdkContext: EtsConfigManager,
    sessionTracker: LifecycleTracker,
    val database: EtsSender,
    coroutineScopeHolder: CoroutineScopeHolder,
    val logger: Logger
) {

    init {
        val startedSessions = l00.c1_2(StartedSessionFlow(sessionTracker.observeStates()), SessionStartLogger(this))
        val configUpdates = l00.c1_2(p00.j_2.a(sdkContext.observeConfigChanges()), ConfigUpdateLogger(this))
        val updates = l00.k_2.q(arrayOf<l00.i_2<*>>(startedSessions, configUpdates).asIterable())
        l00.k_2.p(l00.c1_2(updates, CleanUpOutdatedEventsJob(this)), AppScope.scope)
    }
}
