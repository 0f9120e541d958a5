/*
 * On subscription, consume looks in the stored purchases for the one naming the product or
 * carrying the token, and fails with ITEM_NOT_OWNED when none does. Otherwise it waits for the
 * first connected client and runs a ConsumeRequest on it.
 */
package purchase.consume

import app.billing3.BillingErrors
import billing.connection.BillingConnection
import billing.settings.BillingSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.SingleEmitter

/** Consumes through the connected client the stored purchase that [consume] names. */
class PurchaseConsumerImpl(
    private val storage: BillingSettings,
    private val clientSource: Flowable<BillingClient>
) : PurchaseConsumer {

    /**
     * Deferred so the purchase list is read at subscription time, and afresh on each
     * resubscription.
     */
    override fun consume(name: String): Completable = Completable.defer {
        // A null state counts as no purchases, and the first match wins.
        val purchase = storage.purchasesState.value.orEmpty()
            .firstOrNull { name in it.products || it.purchaseToken == name }
            ?: return@defer Completable.error(BillingErrors.fromResponseCode(BillingClient.BillingResponseCode.ITEM_NOT_OWNED))
        // Errors if clientSource ends without giving a client.
        clientSource.firstOrError()
            .flatMap { client -> ConsumeRequest(purchase.purchaseToken).connect(client) }
            .ignoreElement()
    }

    private class ConsumeRequest(private val token: String) : BillingConnection<String>() {
        override fun execute(emitter: SingleEmitter<String>) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            requireNotNull(billingClient).consumeAsync(params) { result, consumedToken ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The consumed token is later dropped by ignoreElement.
                    emitter.onSuccess(consumedToken)
                } else {
                    emitter.onError(BillingErrors.fromResponseCode(result.responseCode))
                }
            }
        }
    }
}
