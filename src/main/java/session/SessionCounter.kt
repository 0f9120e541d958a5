/*
 * Keeps two persisted session counters, a total across all versions and one per app version, and
 * advances both for each new session.
 */
package session

import android.content.Context
import app.storage2.getPreferences
import app.storage2.getVersionName

internal class SessionCounter(context: Context) {

    private val instanceSuffix: String = context.getVersionName()
    val prefs = context.getPreferences("KVJ5VpNVXuKEA2pL")

    fun currentCount(): Int {
        return prefs.getInt("$KEY_COUNT$instanceSuffix", 0)
    }

    fun nextSession(): Pair<Int, Int> {
        // Both counters start from 0 when absent; with a stored total of 4 and version count of 2,
        // nextSession returns (5, 3).
        val sessionCount = prefs.getInt(KEY_COUNT, 0) + 1
        with(prefs.edit()) {
            putInt(KEY_COUNT, sessionCount)
            apply()
        }
        val totalCount = prefs.getInt(KEY_COUNT, 0)

        val instanceCount = currentCount() + 1
        with(prefs.edit()) {
            putInt("$KEY_COUNT$instanceSuffix", instanceCount)
            apply()
        }
        val newInstanceCount = currentCount()

        return Pair(totalCount, newInstanceCount)
    }

    companion object {
        const val KEY_COUNT = "wemkePJ82HMtV4dE"
    }
}
