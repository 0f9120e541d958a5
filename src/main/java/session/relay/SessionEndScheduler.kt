/*
 * Waits the configured timeout in seconds, then emits STOPPED. SessionStateHandler starts it on
 * code 102 and cancels it on 101 or 103.
 */
package session.relay

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import app.lifecycle.SessionRelayLog

internal class SessionEndScheduler(private val tracker: SessionRelayTracker) {

    suspend fun run() {
        SessionRelayLog.config { "[SessionRelay] schedule end of session in ${tracker.sessionRelayConfig.timeoutSec} seconds" }

        delay(tracker.sessionRelayConfig.timeoutSec.seconds)
        tracker.stateChannel.tryEmit(SessionState.STOPPED)
    }
}
