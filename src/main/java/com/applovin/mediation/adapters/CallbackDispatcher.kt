/*
 * Routes callbacks from several unrelated listener interfaces through one class that holds an
 * integer kind and two untyped slots, owner and payload. Each override casts those slots to the
 * types its own callback needs, so an instance works only for the callback its slots were built
 * for; a mismatch throws ClassCastException when the callback fires. Only invoke reads kind. The
 * secondary constructor fixes kind at 1, with the loader as owner and the URL as payload.
 */
package com.applovin.mediation.adapters

import billing.BillingSource
import app.billing3.BillingErrors.BillingErrorMapper
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.c_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.e
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Companion
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.ParseResult
import datasource.DataSource
import fileload.FileLoader
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import java.io.File
import net.pubnative.lite.sdk.HyBid
import startload.StartLoadLive
import startload.StartLoadMasterSource

public class CallbackDispatcher public constructor(
    private val kind: Int,
    private val owner: Any?,
    private val payload: Any?,
) : OnUserEarnedRewardListener,
    DataSource.Factory,
    HyBid.InitialisationListener,
    ListenerSet.Event<Any?>,
    FileLoader.Listener,
    NonNullConsumer<Any?> {

    // Data source creation always uses kind 1.
    public constructor(url: String, loader: e) : this(1, loader, url)

    public override fun onFileLoaded(file: File) {
        // The source and file are both assigned before onReady runs, so the ready callback sees
        // both set; a null onReady skips the notification.
        val slave = (owner as StartLoadLive.Slave)
        val source = (payload as StartLoadMasterSource)
        slave.source = source
        slave.file = file
        slave.onReady?.run()
    }

    override fun accept(o: Any?) {
        CompanionParser.k(owner as Companion.Builder, payload as List<*>, o as ParseResult<*>)
    }

    public fun accept(billingResult: BillingResult, purchaseToken: String) {
        (owner as BillingSource.BillingEmitter<Int>)
        // Once the emitter is disposed, nothing is emitted, not even an error.
        if (owner.disposable.isDisposed()) {
            return
        }
        // A value of 0 emits 0 and then completes; any other value, for example 7, is passed to
        // BillingErrorMapper.fromResponseCode and emitted as an error with no onNext.
        if (billingResult.a == 0) {
            owner.onNext(Integer.valueOf(billingResult.a))
            owner.onComplete()
        } else {
            owner.onError(BillingErrorMapper.fromResponseCode(billingResult.a))
        }
    }

    public override fun createDataSource(): DataSource {
        val loader = (owner as e)
        val playerFactory =
            c_2(payload as String, loader.d)
        // The same instance is stored on the loader and returned, so the loader holds whatever the
        // caller goes on to use.
        loader.r = playerFactory
        return playerFactory
    }

    override fun invoke(listener: Any?) {
        (listener as AnalyticsListener)
        // Kind 4 takes the PlaybackParameters path; every other kind, including 1, is treated as
        // carrying TrackSelectionParameters.
        when (this.kind) {
            4 -> DefaultAnalyticsCollector.q0(
                (owner as AnalyticsListener.EventTime),
                (payload as PlaybackParameters),
                listener)
            else -> DefaultAnalyticsCollector.f(
                (owner as AnalyticsListener.EventTime),
                (payload as TrackSelectionParameters),
                listener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun onInitialisationFinished(success: Boolean) {
        val onSuccessCallback = owner as () -> Unit
        val onErrorCallback = payload as (Throwable) -> Unit
        if (success) {
            onSuccessCallback.invoke()
        } else {
            // Failure carries only a generic message, because the listener reports no cause.
            onErrorCallback.invoke(Exception("initialization failed"))
        }
    }

    override fun onUserEarnedReward(rewarded: RewardItem) {
        GoogleAdManagerMediationAdapter.b(owner as GoogleAdManagerMediationAdapter, payload as String, rewarded)
    }
}
