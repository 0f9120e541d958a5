/*
 * A Cancellable set on an emitter: Rx invokes cancel when it is disposed, which calls
 * endConnection on the held client.
 */
package billing4

import com.android.billingclient.api.BillingClient
import io.reactivex.functions.Cancellable

/** Ends [billingClient]'s connection once its emitter is disposed or cancelled. */
internal class EndConnectionAction(private val billingClient: BillingClient) : Cancellable {
    override fun cancel() = billingClient.endConnection()
}
