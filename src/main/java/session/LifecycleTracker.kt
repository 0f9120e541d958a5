/*
 * Defines what callers can read from a session tracker: the current session, its state stream and
 * whether it is active.
 */
package session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface LifecycleTracker {
    fun getSession(): Session
    fun observeStates(): Flow<Int>
    fun observeActive(): ActiveSessionFlow
    fun asFlow(): StateFlow<Session>
    fun isActive(): Boolean
}
