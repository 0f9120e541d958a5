/*
 * Decides whether a Play Billing purchase is genuine by checking its signed JSON against the
 * public key.
 */
package app.billing

import android.app.Application
import app.storage2.isDebuggable
import com.android.billingclient.api.Purchase
import java.util.logging.Level
import billing5.AppLogHolder

internal class PurchaseValidator(
    val application: Application,
    val publicKey: String
) {

    fun isPurchaseValid(purchase: Purchase): Boolean {
        // The static test product is accepted without verification, but only in a debuggable
        // build.
        if (purchase.products.contains("android.test.purchased") && application.isDebuggable()) {
            return true
        }
        // An exception thrown during verification is logged, and the purchase is treated as
        // invalid.
        return runCatching {
            PurchaseSignatureVerifier.verify(publicKey, purchase.originalJson, purchase.signature)
        }.onFailure {
            val logger = AppLogHolder.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.SEVERE, "Got an exception trying to validate a purchase", it)
            }
        }.getOrDefault(false)
    }
}
