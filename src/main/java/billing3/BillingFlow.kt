package billing3

import android.app.Activity

interface BillingFlow {
    /**
     * Both return a completable that completes once the purchase screen is launched.
     */
    fun launchBillingFlow(activity: Activity, productId: String, token: String): gy.b
    fun launchBillingFlowWithOffer(activity: Activity, productId: String): gy.b
}
