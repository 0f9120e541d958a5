/*
 * Serializes a purchases list with the settings' Gson and commits it synchronously under the
 * purchases key. It then logs at FINE when logging is on, and setPurchases schedules it on the IO
 * scheduler with a copied list.
 */
package billing.settings

import androidx.core.content.edit
import billing5.AppLogHolder
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import tasks.ExecutableTask

internal class SavePurchasesTask(
    private val settings: BillingSettings,
    private val purchases: ArrayList<Purchase>
) : ExecutableTask {
    override fun run() {
        settings.prefs.edit(commit = true) {
            val json = settings.gson.toJson(purchases)
            putString("HwS19UnvPMNUvqtF", json)
        }
        val log = AppLogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Settings. Saved purchases $purchases")
        }
    }
}
