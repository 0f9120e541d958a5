/*
 * Adapts callbacks from six interfaces onto one class holding two untyped slots, primary and
 * secondary, which each override casts to the types it expects. subscribe performs a blocking
 * conditional HTTP fetch of a CSV config and remembers the server's ETag in shared preferences.
 * create builds per-format track info for a track group, marking which formats fit a pixel limit
 * derived from the viewport. The remaining overrides forward their arguments, together with the
 * two slots, to another call.
 */
package com.applovin.mediation.adapters

import android.content.SharedPreferences
import android.graphics.Point
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import emission.SingleEmission
import analytics.config.CsvConfigLoader
import guard.SyncGuard
import immutable.FrozenCollection
import immutable.FrozenList
import io.ListSearchUtil
import io.ListenerRegistry
import java.io.IOException
import okhttp3.Request
import playback.PlaybackAnalyticsListener
import reactive.OnSubscribe
import selection.VideoTrackSelector
import source.MediaLoadData
import source.TrackGroup
import strings.StringChecks
import uploader.EventUploader

public class SignalCallbackDispatcher public constructor(
    private val primary: Any?,
    private val secondary: Any?,
) : MolocoBidTokenListener,
    VideoTrackSelector.TrackInfo.Factory,
    SyncGuard.CriticalSection,
    OnSubscribe,
    ListenerRegistry.Event,
    NonNullConsumer {
    @Throws(IOException::class)
    public override fun subscribe(callback: SingleEmission.Emitter) {
        (primary as String)
        val master = (secondary as CsvConfigLoader)
        // An empty app id fails fast, before any network call.
        if (primary.length == 0) {
            callback.onError(Throwable("EasyAppId is missing"))
            return
        }
        val httpClient = master.httpClientProvider.get()
        val request = Request.Builder()
            .url("https://s3-analytics-events.example/$primary/" + master.source + "/config.csv")
        val sharedPreferences: SharedPreferences = master.storage.preferences
        // A stored ETag makes the request conditional. A missing or blank one sends the request
        // unconditionally.
        val etag = sharedPreferences.getString("event_info_config_etag", "") ?: ""
        if (StringChecks.hasText(etag)) {
            request.header("If-None-Match", etag)
        }
        // execute blocks the calling thread. A transport failure surfaces as IOException from
        // subscribe rather than through the callback.
        val response = httpClient.newCall(request.build()).execute()
        if (response.isSuccessful) {
            val responseEtag = response.header("ETag")
            // The stored ETag is replaced only when the server sends one; otherwise the earlier
            // value stays.
            if (responseEtag != null) {
                val editor = sharedPreferences.edit()
                editor.putString("event_info_config_etag", responseEtag)
                editor.apply()
            }
            callback.onSuccess(response.body?.string() ?: "")
        } else if (response.code == 304) {
            response.close()
            callback.onError(Throwable("not changed"))
        } else {
            callback.onError(Throwable(response.body?.string()))
        }
    }

    override fun accept(o: Any?) {
        VideoClicksParser.c(primary as List<*>, secondary as List<*>, o as ParseResult)
    }

    public override fun create(
        index: Int,
        group: TrackGroup,
        formatSupport: IntArray,
    ): FrozenList<VideoTrackSelector.VideoTrackInfo> {
        // The secondary array must hold an entry at index, and formatSupport an entry for each
        // format in the group.
        val selectionOverride = (secondary as IntArray)[index]
        val adaptiveSupport = primary as VideoTrackSelector.Parameters
        val maxVideoWidth = adaptiveSupport.viewportWidth
        val maxVideoHeight = adaptiveSupport.viewportHeight
        var maxVideoPixels = Int.MAX_VALUE
        // The limit stays at Int.MAX_VALUE unless both viewport sides are bounded.
        if (maxVideoWidth != Int.MAX_VALUE && maxVideoHeight != Int.MAX_VALUE) {
            for (i in 0 until group.length) {
                val format = group.formats[i]
                val formatWidth = format.width
                if (formatWidth > 0) {
                    val formatHeight = format.height
                    if (formatHeight > 0) {
                        val biggerHeight: Int
                        val smallerHeight: Int
                        // Swap the viewport sides when the orientation may change and differs from the format's.
                        if (adaptiveSupport.viewportOrientationMayChange && formatWidth > formatHeight != maxVideoWidth > maxVideoHeight) {
                            biggerHeight = maxVideoWidth
                            smallerHeight = maxVideoHeight
                        } else {
                            biggerHeight = maxVideoHeight
                            smallerHeight = maxVideoWidth
                        }
                        val videoCodecs: Point
                        // This compares the format's aspect ratio with the box's. It fits a
                        // rectangle of the format's shape into the box, rounding the computed side
                        // up. With a 1920x1080 viewport and no orientation change, a 1920x1080
                        // format gives Point(1920, 1080).
                        if (formatWidth * biggerHeight >= formatHeight * smallerHeight) {
                            val codecs2 = ListSearchUtil.ceilDivide(formatHeight * smallerHeight, formatWidth)
                            val point = Point(smallerHeight, codecs2)
                            videoCodecs = point
                        } else {
                            val codecs = ListSearchUtil.ceilDivide(formatWidth * biggerHeight, formatHeight)
                            val point1 = Point(codecs, biggerHeight)
                            videoCodecs = point1
                        }
                        val targetPoint = videoCodecs
                        val maxPixelsToRetainForSurplus = (formatWidth * formatHeight)
                        // A format counts as large enough when it reaches 98% of the fitted size
                        // on both sides. For Point(1920, 1080), that target is 1881x1058.
                        val targetWidth = (targetPoint.x * 0.98f).toInt()
                        val targetHeight = (targetPoint.y * 0.98f).toInt()

                        // The smallest format that is large enough sets the limit. Across
                        // 1280x720, 1920x1080 and 3840x2160, only the last two pass, so the limit
                        // becomes 2,073,600.
                        if (formatWidth >= targetWidth && formatHeight >= targetHeight && maxPixelsToRetainForSurplus < maxVideoPixels) {
                            maxVideoPixels = maxPixelsToRetainForSurplus
                        }
                    }
                }
            }
        }
        val listBuilder = FrozenCollection.Builder<VideoTrackSelector.VideoTrackInfo>()
        for (i in 0 until group.length) {
            val format = group.formats[i]
            val pixelCount = format.pixelCount()
            // With no limit, every format is within constraints. With a limit, a format of unknown
            // size (-1) is outside it, and in the example 3840x2160 is too.
            val isWithinConstraints = (maxVideoPixels == Int.MAX_VALUE
                    || (pixelCount != -1 && pixelCount <= maxVideoPixels))
            listBuilder.add(
                VideoTrackSelector.VideoTrackInfo(
                    index, group, i,
                    adaptiveSupport, formatSupport[i], selectionOverride,
                    isWithinConstraints,
                )
            )
        }
        return listBuilder.build()
    }

    public override fun execute(): Any? {
        (primary as EventUploader)
        primary.eventStore.recordEvents(secondary as Iterable<*>)
        // The return value carries nothing; only the recording side effect matters.
        return null
    }

    override fun invoke(listener: Any?) {
        (listener as PlaybackAnalyticsListener)
        listener.onMediaLoadData(
            primary as PlaybackAnalyticsListener.EventTime, secondary as MediaLoadData
        )
    }

    public override fun onBidTokenResult(str: String?, molocoAdError: MolocoAdError.ErrorType?) {
        // The token and the error type are each passed through as is, including null.
        MolocoMediationAdapter.h(
            this.primary as MolocoMediationAdapter, secondary as MaxSignalCollectionListener, str, molocoAdError)
    }
}
