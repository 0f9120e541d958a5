/*
 * Read-only view of a session's id, state and state stream.
 */
package session

import kotlinx.coroutines.flow.StateFlow

interface SessionInfo {
    val id: Int
    val state: Int
    fun asFlow(): StateFlow<Int>
}
