/*
 * Reads rating counters from a preferences file and decides whether the rate dialog may be shown.
 * It checks the config, a stored rated flag and the view limit, then applies an interval rule
 * measured from the last impression count.
 */
package rate2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.storage2.getPreferences
import java.util.logging.Level
import rateconfig.RateConfig
import ratelog.RateLog

internal class RateStorage(context: Context) {

    val preferences: SharedPreferences = context.getPreferences("com.lorrafen.ads.SETTINGS")

    fun getRateCount(): Int = preferences.getInt("rate_count", 0)

    fun getRateViewCount(): Int = preferences.getInt("rate_view_count", 0)

    fun shouldShowRateDialog(rateConfig: RateConfig): Boolean {
        if (rateConfig.interval <= 0 || rateConfig.start <= 0) {
            logv { "Rate dialog cannot be shown: invalid config: $rateConfig" }
            return false
        }

        if (preferences.getBoolean("is_rated", false)) {
            logv { "Rate dialog cannot be shown: already rated" }
            return false
        }

        val rateViewCount = getRateViewCount()
        val limitReached = rateViewCount >= rateConfig.limit
        if (limitReached) {
            logv { "Rate dialog cannot be shown: limit reached" }
            preferences.edit {
                // Reaching the limit also stores rate_is_disabled, although this method never
                // reads that key.
                putBoolean("rate_is_disabled", true)
            }
            return false
        }

        val impressionCount = getRateCount()
        // When no last impression is stored, rateConfig.start serves as the baseline.
        val lastImpressionCount: Int = preferences.getInt("last_dialog_impression", -1).let {
            if (it == -1) rateConfig.start else it
        }
        // True when at least interval counts have passed since the baseline, or when the count is
        // at or after it and in the same place in the interval cycle. Example: start 3, interval
        // 5, count 8 gives 8-3=5, true; count 3 gives a difference of 0 and equal remainders,
        // true; count 6 gives 3 and remainders 1 versus 3, false.
        return (impressionCount - lastImpressionCount >= rateConfig.interval) ||
                (impressionCount % rateConfig.interval == lastImpressionCount % rateConfig.interval &&
                        impressionCount >= lastImpressionCount)
    }

    private fun logv(message: () -> String) = RateLog.log(Level.FINEST, message)
}
