/*
 * Adapts one pair of stored values to several unrelated callback interfaces: each callback casts
 * target and argument to the types it needs and hands them, with its own input, to a matching
 * static helper. Because the casts happen only when a callback fires, an instance built for one
 * callback throws ClassCastException if a different one is invoked.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import billing.BillingSource
import app.billing3.BillingErrorMapper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.applovin.impl.BidRequest
import com.applovin.impl.BidResponse
import com.applovin.impl.BidResponseRouter
import com.applovin.impl.ResponseDispatcher
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import coroutines.SuspendBlock
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector

/**
 * Both fields are untyped; their real types are fixed only by which callback the instance is used
 * for.
 */
class BoundCallbackAdapter(val target: Any, val argument: Any) :
    CallbackToFutureAdapter.Resolver<Any>,
    ResponseDispatcher.Listener<BidResponse>,
    OnUserEarnedRewardListener,
    ListenerSet.Event<AnalyticsListener> {

    // CallbackToFutureAdapter.Resolver.attachCompleter
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val block = target as SuspendBlock
        // Whatever adaptCoroutine returns becomes the attachCompleter result, which
        // CallbackToFutureAdapter uses only as a debug label for the future.
        return adaptCoroutine(block, argument, completer)
    }

    // ResponseDispatcher.Listener.onResponse
    override fun onResponse(bidResponse: BidResponse) {
        // target must be the response callback and argument the originating request, or the casts
        // throw.
        BidResponseRouter.deliver(target as BidResponse.Callback, argument as BidRequest, bidResponse)
    }

    // Completes the emitter with the list on success, otherwise fails it with the mapped response code
    fun handleBillingResult(
        billingResult: BillingResult,
        purchaseList: ArrayList<*>
    ) {
        val emitter = target as BillingSource.BillingEmitter
        // Once the subscriber has disposed, the result is dropped without emitting anything.
        if (!emitter.disposable.isDisposed) {
            val responseCode = billingResult.responseCode
            // With response code OK, the list is emitted before onComplete, so the subscriber sees
            // purchases before completion; any other code becomes a single error.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.emit(purchaseList)
                emitter.onComplete()
            } else {
                emitter.onError(BillingErrorMapper.fromResponseCode(responseCode))
            }
        }
    }

    // com.google.android.gms.ads.OnUserEarnedRewardListener.onUserEarnedReward
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // argument here must be a String.
        GoogleMediationAdapter.notifyUserEarnedReward(target as GoogleMediationAdapter, argument as String, rewardItem)
    }

    // io.bidmachine.media3.common.util.ListenerSet.Event.invoke
    override fun invoke(listener: AnalyticsListener) {
        // target supplies the event time and argument the new metadata, sent to each listener the
        // set invokes.
        DefaultAnalyticsCollector.notifyMediaMetadataChanged(
            target as AnalyticsListener.EventTime,
            argument as MediaMetadata,
            listener
        )
    }
}
