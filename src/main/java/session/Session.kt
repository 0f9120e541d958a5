/*
 * Holds one session's ids and current state and exposes the state as a StateFlow; once STOPPED, a
 * Session rejects further changes.
 */
package session

import app.lifecycle.SessionRelayLog
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class Session(pair: Pair<Int, Int>, override var state: Int) : SessionInfo {

    private val sessionId = pair.first
    private val virtualId = pair.second

    /**
     * Seeded from the constructor state; later values arrive only through updateState.
     */
    private val stateFlow = MutableStateFlow<Int>(state)

    override val id: Int get() = sessionId
    /** The session's number within the app's current version. */
    val versionCount: Int get() = virtualId
    override fun asFlow() = stateFlow.asStateFlow()

    init {
        SessionRelayLog.log(Level.INFO) { this.toString() }
    }

    fun updateState(newState: Int) {
        // require throws IllegalArgumentException when the session is already STOPPED, so the
        // tracker must replace a stopped Session rather than update it.
        require(state != SessionState.STOPPED) {
            "Unable to change Session state after it was finished"
        }
        state = newState
        SessionRelayLog.log(Level.INFO) { this.toString() }
        stateFlow.value = newState
    }

    override fun toString(): String {
        return "[Session] ${
            when (state) {
                101 -> "Started"
                102 -> "May_stop"
                103 -> "Merged"
                104 -> "Stopped"
                else -> "Not Implemented!"
            }
        }: id=$id, vid=$virtualId"
    }

}
