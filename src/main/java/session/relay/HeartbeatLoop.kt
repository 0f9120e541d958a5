/*
 * Keeps writing the current time as the last heartbeat, pausing heartBeatInterval ms between
 * writes (read anew each pass), until its coroutine is cancelled.
 */
package session.relay

import kotlinx.coroutines.delay

internal class HeartbeatLoop(private val tracker: SessionRelayTracker) {

    suspend fun run() {
        while (true) {
            tracker.sessionPreferences.saveHeartbeatTime(System.currentTimeMillis())
            delay(tracker.heartBeatInterval)
        }
    }
}
