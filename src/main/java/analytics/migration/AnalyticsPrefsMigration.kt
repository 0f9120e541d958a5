/*
 * Moves three analytics values from an older SharedPreferences file into SessionPrefs: spent time,
 * the A/B waterfall sessions-to-send count and the current A/B group. Each value is written to the
 * tracker before it is logged, and logging at FINE happens only while the AdLogger is enabled.
 */
package analytics.migration

import android.content.Context
import android.content.SharedPreferences
import app.migration2.SettingsMigration
import app.storage.SessionPrefs
import java.util.logging.Level
import quaterex.AdLogger

/**
 * Analytics settings migration
 */
internal class AnalyticsPrefsMigration(
    context: Context,
    private val tracker: SessionPrefs
) : SettingsMigration(context, AdLogger.instance) {

    override val prefsName: String get() {
        return "com.lorrafen.ads.ANALYTICS_SETTINGS"
    }

    override fun moveSettings(preferences: SharedPreferences) {
        // A missing key reads as 0, so the spent time becomes 0 when nothing was stored.
        val spentTime = preferences.getLong("spent_time", 0L)
        tracker.spentTimeSeconds = spentTime

        val log = AdLogger.instance
        val level = Level.FINE
        if (log.enabled) {
            log.logger.log(level, "Migrating spentTime = $spentTime")
        }

        // A missing count reads as 0, so the tracker's count is always assigned.
        val sessionsToSend = preferences.getInt("KEY_SESSION_TO_SEND", 0)
        tracker.abTestWaterfallSessionToSend = sessionsToSend
        if (log.enabled) {
            log.logger.log(level, "Migrating abTestWaterfallSessionToSend = $sessionsToSend")
        }

        // getString can return null, so the elvis keeps the group non-null and a missing key
        // yields an empty string.
        val currentGroup = preferences.getString("KEY_CURRENT_GROUP", "")
            ?: ""
        tracker.abTestWaterfallCurrentGroup = currentGroup
        if (log.enabled) {
            log.logger.log(level, "Migrating abTestWaterfallCurrentGroup = $currentGroup")
        }
    }
}
