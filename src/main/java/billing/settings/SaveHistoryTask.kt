/*
 * Serializes a history set with the settings' Gson and commits it synchronously under the history
 * key. It then logs at FINE when logging is on, and BillingSettings runs it on the IO scheduler.
 */
package billing.settings

import androidx.core.content.edit
import billing5.AppLogHolder
import java.util.logging.Level
import billing.purchase.SubscriptionPurchase
import tasks.ExecutableTask

internal class SaveHistoryTask(
    private val settings: BillingSettings,
    private val history: Set<SubscriptionPurchase>
) : ExecutableTask {
    override fun run() {
        settings.prefs.edit(commit = true) {
            putString("CwdA49LYqH8sR8kS", settings.gson.toJson(history))
        }
        val log = AppLogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Settings. Saved history $history")
        }
    }
}
