package app.billing2

import app.billing.DefaultBillingAction
import com.android.billingclient.api.Purchase
import com.applovin.impl.hy_2

/**
 * Acknowledges one purchase and emits a String result. It fails before any client call when the
 * token or the billing client is missing.
 */
class AcknowledgePurchaseAction(
    val purchase: Purchase
) : DefaultBillingAction<String>() {

    @Throws(Exception::class)
    override fun execute(emitter: ry.b.a_2) {
        // A null token throws IllegalArgumentException, so no acknowledge request is built.
        val token = purchase.c() ?: throw IllegalArgumentException("Purchase token must be set")
        val params = j0.a_2()
        params.b = token
        // billingClient must be assigned before execute runs, or this throws.
        val billingClient = billingClient ?: throw IllegalArgumentException("Required value was null.")
        billingClient.a(params, hy_2(emitter, this, params))
    }
}
