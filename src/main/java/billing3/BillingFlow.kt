/*
 * Declares launching a product's purchase flow, either with an explicit offer token or without
 * one.
 */
package billing3

import android.app.Activity
import io.reactivex.Completable

interface BillingFlow {
    fun launchBillingFlow(activity: Activity, productId: String, token: String): Completable
    fun launchBillingFlowWithOffer(activity: Activity, productId: String): Completable
}
