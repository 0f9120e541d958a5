/*
 * Holds two untyped values and a numeric selector and implements several unrelated callback
 * interfaces at once. Each callback method casts first and second to the types it expects and
 * forwards them, with its own argument, to a single call. The creator must fill first and second
 * to match the callback the instance will serve, or the cast fails when that callback runs. Only
 * accept reads kind; the other methods ignore it.
 */
package com.lorrafen.unity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import ad.analytics.impression.AdMobAnalytics
import ad.analytics.impression.AdRevenueEvent
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.OnPaidEventListener
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import zendesk.support.CustomField
import zendesk.support.request.RequestConfiguration
import java.util.Locale

/**
 * Multi-purpose callback working on [first] and [second]; [kind] selects what [accept] does.
 */
public class PluginCallbacks(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ly.f<Any, Any>,
    ListenerSet.Event<Any>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    OnPaidEventListener,
    DeviceInfo.Listener,
    NonNullConsumer<Any> {

    /**
     * Both values are cast to non-null types, so a null first or second throws instead of being
     * passed on.
     */
    override fun onInfoLoaded() {
        HyBid.b(first as String, second as HyBid.InitialisationListener)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun accept(o: Any) {
        // The argument must be a ParseResult. Kind 5 sends it with a Linear builder taken from
        // first. Any other kind, negative ones included, sends it with a Wrapper builder from
        // first. In both cases second supplies the list.
        val result = o as ParseResult<*>
        when (kind) {

            5 -> LinearParser.a(
                first as Linear.Builder,
                second as List<Nothing>,
                result
            )

            else -> WrapperParser.e(
                first as Wrapper.Builder,
                second as List<Nothing>,
                result
            )
        }
    }

    /**
     * Builds a request configuration from custom fields in this order: the argument string, the
     * device model, a fixed literal, the default locale, the connection type, and then every field
     * held in second.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun apply(o: Any): Any {
        val customFields: ArrayList<CustomField> = ArrayList<CustomField>()
        customFields.add(
            CustomField(
                360000890111L,
                o as String
            )
        )
        customFields.add(
            CustomField(
                360000836112L,
                Build.MODEL
            )
        )
        customFields.add(
            CustomField(
                360000890271L,
                "1.1.0"
            )
        )
        customFields.add(
            CustomField(
                360000836132L,
                Locale.getDefault().toString()
            )
        )
        // The value stays "none" unless a connection is found. Wi-Fi is checked first, so a device
        // that is connected or connecting on both networks reports "wifi". Mobile data yields "3g"
        // only when Wi-Fi is not active. This lookup requires first to be an activity.
        var str: String = "none"
        (first as AppCompatActivity).getSystemService(Context.CONNECTIVITY_SERVICE)
            ?.let { service ->
                (service as ConnectivityManager)
                    ?.let {
                        if (it.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                                ?.isConnectedOrConnecting == true
                        ) {
                            str = "wifi"
                        } else {
                            if (it.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                                    ?.isConnectedOrConnecting == true
                            ) {
                                str = "3g"
                            }
                        }
                        str
                    }
            }

        customFields.add(
            CustomField(
                360000890431L,
                str
            )
        )
        // Second must be an ArrayList of CustomField. Its entries come after the five built above
        // and keep their own order.
        customFields.addAll(second as ArrayList<CustomField>)
        return RequestConfiguration.Builder().withCustomFields(customFields).config()
    }

    /**
     * Parameters come from first and the int array from second. The track arguments pass through
     * unchanged, and the result is cast to a list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        i: Int,
        trackGroup: TrackGroup,
        iArr: IntArray
    ): List<Nothing> {
        return DefaultTrackSelector.f(
            first as DefaultTrackSelector.Parameters,
            second as IntArray,
            i,
            trackGroup,
            iArr
        ) as List<Nothing>
    }

    /**
     * The argument is the listener, and first and second hold the event time and the exception
     * handed along with it.
     */
    override fun invoke(o: Any) {
        val eventTime: AnalyticsListener.EventTime = first as AnalyticsListener.EventTime
        DefaultAnalyticsCollector.E(eventTime, second as Exception, o as AnalyticsListener)
    }

    override fun onPaidEvent(adValue: AdValue) {
        val adView: AdView = first as AdView
        val adMobAnalytics: AdMobAnalytics = second as AdMobAnalytics
        // A missing response info or loaded adapter drops the paid event without reporting
        // anything.
        val responseInfo = adView.getResponseInfo()
        if (responseInfo != null) {
            val loadedAdapterResponseInfo: AdapterResponseInfo? =
                responseInfo.loadedAdapterResponseInfo
            loadedAdapterResponseInfo?.let {
                // valueMicros counts millionths of the currency unit, so 1_500_000 micros is
                // reported as 1.5. The banner's revenue goes to AdMobAnalytics' banner callback.
                adMobAnalytics.onBidLoaded(
                    AdRevenueEvent(
                        AdNetwork.AdMobMediation,
                        adValue.valueMicros.toDouble() / 1_000_000.0,
                        it.adSourceName,
                        it.adSourceInstanceId
                    )
                )
            }
        }
    }
}
