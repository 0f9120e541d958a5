/*
 * Adapts one object to many single-method callback interfaces: each interface method picks its
 * behaviour from the integer kind, casts target to the type that behaviour needs, and forwards to
 * a static helper, a listener method or a stored lambda. Callers must pair each kind with a target
 * of the matching type, because a mismatch only shows up as a ClassCastException when the callback
 * fires. Kinds a method does not list fall to its else branch.
 */
package ads.adapter

import analytics.AnalyticsObserver
import android.content.Context
import androidx.arch.core.util.Function
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import consent.ConsentManager
import extractor.SeekSearch
import extractor.StreamMetadata
import functional.Condition
import functional.Mapper
import applies.Region
import io.ListenerRegistry
import io.MathUtils
import io.bidmachine.BuildInfo
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam_dynamic.m_2
import io.bidmachine.e
import io.bidmachine.media3.common.DeviceInfo
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.b0_2
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import org.json.JSONArray
import player.PlaybackSnapshot
import player.PlayerApi
import storage.EventStore
import sync.Guard
import video.VideoDimensions

/**
 * Shared implementation of several callback interfaces: [kind] selects the behaviour
 * and [target] holds the captured value.
 */
class DispatchingAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SeekSearch.TimestampConverter, Function<Any?, Any?>, Mapper<Any?, Any?>, LazyValue<Any?>,
    ListenerSet.Event<Any?>, Condition<Any?>, HyBidAdvertisingId.Listener,
    Guard.CriticalSection<Any?>, ListenerRegistry.Event<Any?> {

    /**
     * Passes kind 16, which no method lists, so invoke takes its else branch and reports the
     * stored dimensions to an AnalyticsObserver.
     */
    constructor(eventTime: AnalyticsObserver.EventTime, videoDimensions: VideoDimensions) : this(videoDimensions, 16)

    /**
     * Kinds 1 and 2 pass the target and the input to fixed helpers. Any other kind treats target
     * as a one-argument lambda and returns its Unit result.
     */
    override fun apply(input: Any?): Any? =
        when (kind) {
            1 -> com.applovin.impl.sdk.ad.b.M(target as com.applovin.impl.sdk.ad.b, input as JSONArray)
            2 -> AppLovinNativeAdImpl.a(target as AppLovinNativeAdImpl, input as tl_2)
            else -> (target as (Any?) -> Unit).invoke(input)
        }

    /**
     * Ignores kind, so any instance used as a critical section must hold an EventStore.
     */
    override fun execute(): Any? = (target as EventStore).load()

    override fun get(): Any? =
        when (kind) {
            4 -> e.e(target as e)
            5 -> BuildInfo.a(target as Context)
            6 -> io.bidmachine.ads.networks.adaptiverendering.e.c(
                target as Rendering.Phase.ViewComponent.ViewComponentType,
            )
            else -> m_2.c(target as NetworkAdUnit)
        }

    /**
     * Kind 14 forwards only the loading flag of a playback snapshot. Every kind not listed,
     * including 16, sends the stored dimensions to an AnalyticsObserver.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            8 -> SimpleBasePlayer.m(target as SimpleBasePlayer.State, listener as Player.Listener)
            9 -> b0_2.c_2.d(target as DeviceInfo, listener as Player.Listener)
            10 -> DefaultAnalyticsCollector.j(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
            14 -> {
                val playerListener = listener as PlayerApi.Listener
                val playback = target as PlaybackSnapshot
                playerListener.onIsLoadingChanged(playback.isLoading)
            }
            else -> {
                val observer = listener as AnalyticsObserver
                observer.onVideoDimensionsChanged(target as VideoDimensions)
            }
        }
    }

    override fun onRenmeVanAdvertisingIdFinish(advertisingId: String?, limitTracking: Boolean?) {
        net.pubnative.lite.sdk.DeviceInfo.a(target as net.pubnative.lite.sdk.DeviceInfo, advertisingId, limitTracking)
    }

    override fun test(item: Any?): Boolean =
        when (kind) {
            // Passes only while the consent region is still UNKNOWN, and ignores item for this
            // kind.
            11 -> (target as ConsentManager).consentInfo.region == Region.UNKNOWN
            else -> (target as (Any?) -> Boolean).invoke(item)
        }

    /**
     * Converts microseconds to a sample index clamped to the last sample, multiplying before
     * dividing to keep precision: 1,500,000 us at 44,100 Hz gives 66,150, which becomes 59,999 if
     * totalSamples is 60,000; negative times clamp to 0.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        return MathUtils.clamp(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }
}
