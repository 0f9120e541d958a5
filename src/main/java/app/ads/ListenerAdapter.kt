/*
 * Gathers many unrelated SDK callbacks into one class: each callback reinterprets the same target
 * and argument pair as the types it needs, then forwards them to a static helper or handles the
 * event itself. Only accept branches on kind. An instance must be registered only for the callback
 * its target and argument were built for, because any other callback's casts throw
 * ClassCastException. The two handlers with logic of their own complete a billing emitter and log
 * paid-ad revenue.
 */
package app.ads

import admob.AdMobAnalytics
import admob.AdRevenueEvent
import android.content.Intent
import billing.BillingException
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.applovin.impl.hc_2
import com.applovin.impl.r0_2
import com.applovin.impl.s0_2
import com.applovin.impl.xq_2
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.InLine
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.InLineParser
import com.smaato.sdk.video.vast.parser.ParseResult
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue
import qr.h

// Shared callback holder: each use casts target and argument to the types its callback expects.
class ListenerAdapter<T>(val kind: Int, val target: Any, val argument: Any) :
    hc_2.a_2, LazyValue<T?>, ListenerSet.Event<T?>, OnCompleteListener<T?>, OnPaidEventListener,
    NonNullConsumer<T>
{
    /**
     * Forwards target, argument and result to r0_2.g0, each cast to the type that call takes.
     */
    override fun a(result: Any?) {
        r0_2.g0(target as s0_2.a_2, argument as xq_2, result as s0_2)
    }

    override fun accept(inapp: T) {
        // Kind 6 parses into a Creative builder; every other kind, including any unexpected value,
        // is treated as an InLine builder.
        when (kind) {
            6 -> CreativeParser.d(target as Creative.Builder, argument as List<*>, inapp as ParseResult<*>)
            else -> InLineParser.n(target as InLine.Builder, argument as List<*>, inapp as ParseResult<*>)
        }
    }

    /**
     * On response code 0 the emitter receives the purchase list and then completes; any other code
     * fails it with the BillingException for that code. Nothing is emitted once the emitter's
     * disposable is disposed.
     */
    fun onPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val emitter = target as ry.b.a_2<List<Purchase>>
        if (!emitter.c.isDisposed) {
            val responseCode = billingResult.responseCode
            if (responseCode == 0) {
                emitter.b(purchaseList)
                emitter.onComplete()
            } else {
                emitter.onError(BillingException.create(responseCode))
            }
        }
    }

    /**
     * Resolves the value by calling GAMLoader.e with the stored ad unit and GAM ad, and casts the
     * result unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T? = GAMLoader.e(target as NetworkAdUnit, argument as InternalGAMAd) as T?

    override fun invoke(listener: T?) {
        // Passes the stored event time and video size, with the listener the ListenerSet supplies,
        // to the analytics collector.
        DefaultAnalyticsCollector.v(
            target as AnalyticsListener.EventTime,
            argument as VideoSize,
            listener as AnalyticsListener
        )
    }

    /**
     * The task's result is ignored; completion alone triggers passing the stored Intent to the
     * target.
     */
    override fun onComplete(task: Task<T?>) {
        (target as h).a(argument as Intent)
    }

    /**
     * Converts micros to currency units by dividing by one million, so 2,500,000 micros is logged
     * as 2.5.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val rewarded = target as RewardedAd
        val adMobLogger = argument as AdMobAnalytics
        val responseInfo = rewarded.responseInfo.loadedAdapterResponseInfo
        // No revenue is logged when the rewarded ad has no loaded adapter response info.
        if (responseInfo != null) {
            adMobLogger.logRevenue(
                AdRevenueEvent(
                    AdNetwork.AdMobMediation,
                    adValue.valueMicros / 1E06,
                    responseInfo.adSourceName,
                    responseInfo.adSourceInstanceId
                )
            )
        }
    }
}
