/*
 * Turns each lifecycle code into a session state and manages the heartbeat and end-of-session
 * jobs. When relaying is enabled, codes 101 and 103 choose between a new session and a merged one
 * from the age of the stored heartbeat, then start heartbeats. Code 102 stops heartbeats, records
 * the time and schedules the end. When relaying is disabled, codes map straight to states.
 */
package session.relay

import coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.lifecycle.SessionRelayLog

internal class SessionStateHandler(private val tracker: SessionRelayTracker) {

    // activityCount carries the lifecycle event codes emitted by LifecycleTracker2
    suspend operator fun invoke(activityCount: Int) {
        with(tracker) {
            if (enabled) {
                val stateChannel = stateChannel
                val endJob = sessionEndJob
                val heartBeatJob = heartBeatJob
                val sessionPreferences = sessionPreferences

                when (activityCount) {
                    101, 103 -> {
                        // Whole seconds since the last saved heartbeat. For example, a heartbeat
                        // saved 120000 ms ago gives 120, which starts a new session when
                        // timeoutSec is 100.
                        val delta =
                            (System.currentTimeMillis() - sessionPreferences.getHeartbeatTime()) / 1000

                        if (delta > sessionRelayConfig.timeoutSec) {
                            SessionRelayLog.fine {
                                "[SessionRelay] new session. $delta > ${sessionRelayConfig.timeoutSec}. Heartbeat: ${sessionPreferences.getHeartbeatTime()}"
                            }

                            stateChannel.tryEmit(SessionState.STARTED)
                        } else {
                            stateChannel.tryEmit(SessionState.MERGED)
                        }

                        SessionRelayLog.config { "[SessionRelay] start heartbeat ($heartBeatInterval ms)" }
                        // Cancels a pending end of session, so returning within the timeout does
                        // not emit STOPPED.
                        endJob.getAndSet(null)?.cancel()

                        // compareAndSet keeps a single loop; the lazily created coroutine
                        // starts only when the slot was empty.
                        val newHeartBeat =
                            CoroutineScopes.launchScope.launch(start = CoroutineStart.LAZY) { HeartbeatLoop(tracker).run() }
                        if (heartBeatJob.compareAndSet(null, newHeartBeat)) newHeartBeat.start() else newHeartBeat.cancel()
                    }

                    102 -> {
                        SessionRelayLog.config { "[SessionRelay] stop heartbeat" }
                        // Clears the slot before cancelling, so the next 101 or 103 can store a
                        // new loop.
                        heartBeatJob.getAndSet(null)?.cancel()

                        // Saves the stop time, so a later 101 or 103 measures the gap from this
                        // moment.
                        sessionPreferences.saveHeartbeatTime(System.currentTimeMillis())
                        // If an end job already exists, the newly created one is cancelled
                        // without running.
                        val newEndJob =
                            CoroutineScopes.launchScope.launch(start = CoroutineStart.LAZY) { SessionEndScheduler(tracker).run() }
                        if (endJob.compareAndSet(null, newEndJob)) newEndJob.start() else newEndJob.cancel()
                        stateChannel.tryEmit(SessionState.MAY_STOP)
                    }
                }
            } else {
                // Without relaying, no jobs run, and 103 or any other code yields MERGED.
                stateChannel.tryEmit(
                    when (activityCount) {
                        101 -> SessionState.STARTED
                        102 -> SessionState.MAY_STOP
                        104 -> SessionState.STOPPED
                        else -> SessionState.MERGED
                    }
                )
            }
        }
    }
}
