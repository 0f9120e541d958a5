/*
 * Persists the last heartbeat time in its own preferences store. Writes use apply(), which saves
 * to disk asynchronously.
 */
package session.relay

import android.content.Context
import app.storage2.getPreferences

internal class SessionPreferences(context: Context) {
    private val preferences = context.getPreferences("session_relay")

    fun saveHeartbeatTime(time: Long) {
        with(preferences.edit()) {
            putLong(HEARTBEAT_TIME, time)
            apply()
        }
    }

    /**
     * Returning 0 when nothing was saved makes the first elapsed-time check exceed any positive
     * timeout.
     */
    fun getHeartbeatTime(): Long = preferences.getLong(HEARTBEAT_TIME, 0)

    companion object {
        private const val HEARTBEAT_TIME = "heartbeat_time"
    }
}
