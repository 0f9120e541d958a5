package app.rewarded2

import android.app.Application
import billing.BillingManager
import billing4.BillingPurchaseCallback
import billing4.EndConnectionAction
import com.android.billingclient.api.BillingClientImpl
import emitter.ResultEmitter
import io.reactivex.FlowableEmitter as CompletableEmitter
import kotlin.jvm.internal.Lambda
import mediation.listener.router.ListenerRouter

/**
 * Shared one-argument callback. Kind 0 unregisters a rewarded load listener once its load is
 * cancelled; any other kind connects a new billing client and reports to the given emitter.
 */
class ConnectionLambda(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Here argument must be a RewardedLoadListener, and p1 is ignored.
                val listener = argument as RewardedLoadListener
                ListenerRouter.removeRewardedListener(listener)
            }

            else -> {
                // p1 must be a CompletableEmitter and target an Application. A wrong type throws
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val emitter = p1 as CompletableEmitter<com.android.billingclient.api.BillingClient>
                val application = target as Application
                val purchasesListener = argument as BillingManager
                val billingClient = BillingClientImpl(application, purchasesListener)
                billingClient.startConnection(BillingPurchaseCallback(ResultEmitter.OfFlowable(emitter), billingClient))
                // Disposing or cancelling the emitter ends the billing connection, so an abandoned
                // client does not stay connected.
                emitter.setCancellable(EndConnectionAction(billingClient))
            }
        }
    }
}
