/*
 * When constructed, starts collecting the session flow in the app scope and passes each value to a
 * handler that reads this manager's activity tracker.
 */
package com.lorrafen.ads

import activity.tracker.ActivityTracker
import adscoroutines.appScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sessiontracker.SessionTracker

internal class AutoCloseManager(
    internal val activityTracker: ActivityTracker,
    sessionTracker: SessionTracker
) {

    init {
        val handler = AutoCloseSessionHandler(this)
        sessionTracker.sessionFlow
            .onEach(handler::handle)
            .launchIn(appScope)
    }
}
