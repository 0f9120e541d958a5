/*
 * Called with each int state. Open states clear the pending prediction and report an open, but
 * only STARTED bumps the session count. The when has no else branch, so any unlisted state does
 * nothing.
 */
package app.analytics.session

import session.SessionState as LifecycleState

/**
 * Follows the session states: a started or merged session is an app open; a session that may stop
 * (the app went to the background) is an app close; a stopped session makes the predicted close
 * come true, so it is sent (at start-up this sends the one the last run left).
 */
internal class SessionStateHandler(private val registry: MediatorRegistry) : suspend (Int) -> Unit {

    override suspend fun invoke(state: Int) {
        val logger = registry.eventLogger
        when (state) {
            LifecycleState.STARTED, LifecycleState.MERGED -> {
                // e.g. the states STARTED, MERGED, STARTED raise sessionCount by two.
                if (state == LifecycleState.STARTED) registry.sessionCount++
                // The user is back: the close predicted when the app left did not happen.
                logger.predictionTracker.clear()
                MediatorRegistry.reportAdOpened(registry)
            }
            LifecycleState.MAY_BE_STOPPED -> MediatorRegistry.reportAdClosed(registry, SessionState.BACKGROUND)
            // Sends and removes the stored close, if there is one; with none stored, nothing
            // happens.
            LifecycleState.STOPPED -> logger.sendPredictedEvent()
        }
    }
}
