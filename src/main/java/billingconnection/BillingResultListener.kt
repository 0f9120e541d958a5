/*
 * Funnels both BillingClientStateListener callbacks into the single abstract onBillingResult, so
 * implementers handle setup and disconnection in one place.
 */
package billingconnection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * A billing connection's state callback with one entry point: the setup result, or a dropped
 * service as a SERVICE_DISCONNECTED result.
 */
interface BillingResultListener : BillingClientStateListener {
    fun onBillingResult(billingResult: BillingResult)

    override fun onBillingSetupFinished(billingResult: BillingResult) = onBillingResult(billingResult)

    /**
     * A disconnect carries no result, so one is built with SERVICE_DISCONNECTED, and implementers
     * tell it apart by its responseCode.
     */
    override fun onBillingServiceDisconnected() =
        onBillingResult(BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected"))
}
