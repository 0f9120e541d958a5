/*
 * Uses the integer b_4 to select behaviours for a class that implements many callback interfaces.
 * The main logic is c, which on enable either registers three more instances of these handler
 * classes with com.facebook.internal.e.a, starts the reporting monitor under CrashGuard
 * protection, or installs a process-wide uncaught-exception handler and sends stored instrument
 * reports as one batch. fromBundle_2 and invoke also branch on b_4, while the other overrides
 * forward to single helpers. The companion holds string and offset helpers that build their
 * results from the arguments.
 */
package androidx.compose.animation

import analytics.PlaybackEventListener
import android.os.Bundle
import android.util.Log
import androidx.arch.core.util.Function
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.applovin.impl.fo_2
import com.applovin.impl.o2_2
import com.applovin.impl.pc_2
import com.applovin.impl.tl_2
import com.applovin.impl.xa_2
import com.facebook.GraphRequest
import com.facebook.internal.u_2
import com.facebook.internal.v_2
import com.google.firebase.datatransport.TransportRegistrar
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.util.fi.Predicate
import components.ComponentSource
import components.InstanceFactory
import crash.UncaughtHandler
import instrument.InstrumentFiles
import instrument.InstrumentRecord
import instrument.InstrumentState
import instrument.ReportFileFilter
import instrument.UploadCallback
import io.ListenerGroup
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.HeartRating
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.source.chunk.BundledChunkExtractor
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor
import io.bidmachine.media3.extractor.TrackOutput
import monitor.ReportingMonitor
import org.json.JSONException
import org.json.JSONObject
import player.PlayerApi
import sdk.BatchTask
import sdk.RequestBatch
import sdk.SdkCore
import sdk.SdkSettings
import shield.CrashGuard
import threading.ThreadCheck
import java.io.File

// adapter holder with multiple behavior modes, selected by b_4
class c_2(@JvmField val b_4: Int) : Interpolator, InstanceFactory<Any?>, com.facebook.internal.e.a_2, o2_2.a_2,
    Function<Any?, Any?>, xa_2.a_2, Predicate<Any?>, Executable<Any?>, Bundleable.Creator<Bundleable>,
    ChunkExtractor.Factory, ListenerGroup.Event<Any?> {

    companion object {
        @JvmStatic
        fun h(number: Int, prefix: String, tag: String) {
            pc_2.d(tag, StringBuilder(prefix).append(number).toString())
        }

        @JvmStatic
        fun b(dy: Int, x: Int, offset: IntOffset): IntOffset = IntOffset(x, offset.y + dy)

        @JvmStatic
        fun g(builder: StringBuilder, text: String, number: Int): String {
            // Appends to the caller's builder, so its contents change as well as being returned.
            builder.append(text)
            builder.append(number)
            return builder.toString()
        }

        @JvmStatic
        fun f(capacity: Int, number: Int, text: String): String {
            // capacity only sizes the new builder at the start; f(16, 7, "n") gives "n7".
            return StringBuilder(capacity).append(text).append(number).toString()
        }

        @JvmStatic
        fun d(info: InspectorInfo, parameterName: String, name: String): ValueElementSequence {
            // Sets the inspector name first, then hands back the properties for the caller to
            // fill.
            info.name = name
            return info.properties
        }

        @JvmStatic
        fun e(last: Char, prefix: String, value: String): String {
            // The char goes last, so e(';', "a", "b") gives "ab;".
            return StringBuilder(prefix).append(value).append(last).toString()
        }
    }

    override fun a(bundle: Bundle): o2_2 = fo_2.b(bundle)

    override fun a(container: ComponentSource): Any? = TransportRegistrar.c(container)

    override fun apply(arg: Any?): Any? =
        com.applovin.impl.sdk.ad.b.x(arg as tl_2)

    override fun c(enabled: Boolean) {
        when (this.b_4) {
            6 -> {
                // Mode 6 acts only when both enabled and SdkSettings.isEnabled() hold, and
                // registers a new handler object for each of three report kinds: c_2(17) for crash
                // reports, d(22) for error reports and e(18) for ANR reports.
                if (enabled && SdkSettings.isEnabled()) {
                    val manager = com.facebook.internal.e.a
                    val crashReport = com.facebook.internal.e.b.CrashReport
                    com.facebook.internal.e.a(c_2(17), crashReport)
                    val errorReport = com.facebook.internal.e.b.ErrorReport
                    com.facebook.internal.e.a(androidx.compose.animation.d(22), errorReport)
                    val anrReport = com.facebook.internal.e.b.AnrReport
                    com.facebook.internal.e.a(androidx.compose.animation.e(18), anrReport)
                }
            }
            11 -> {
                if (enabled) {
                    val monitor = ReportingMonitor.INSTANCE
                    // As with the other guarded features, start runs only while ReportingMonitor
                    // is not blocked, and any Throwable goes to CrashGuard.handleFailure.
                    if (!CrashGuard.isBlocked(ReportingMonitor::class.java)) {
                        try {
                            ReportingMonitor.enabled = true
                            ReportingMonitor.INSTANCE.start()
                        } catch (error: Throwable) {
                            CrashGuard.handleFailure(ReportingMonitor::class.java, error)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // Holding UncaughtHandler.LOCK makes the check and install below one step, so
                    // two enabling calls cannot both install a handler.
                    synchronized(UncaughtHandler.LOCK) {
                        val sdk = SdkCore.INSTANCE
                        if (SdkSettings.isEnabled()) {
                            UncaughtHandler.Reports.sendStored()
                        }
                        // A second enable logs a warning and keeps the handler already installed.
                        if (UncaughtHandler.instance != null) {
                            Log.w("sl.c", "Already enabled!")
                        } else {
                            // The current default handler is captured and given to the new
                            // UncaughtHandler before it is replaced.
                            val current = Thread.getDefaultUncaughtExceptionHandler()
                            val handler = UncaughtHandler(current)
                            UncaughtHandler.instance = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }
                    val manager = com.facebook.internal.e.a
                    // Instrument uploads and the CrashGuard switch happen only when the
                    // CrashShield feature is on.
                    if (com.facebook.internal.e.b(com.facebook.internal.e.b.CrashShield)) {
                        InstrumentState.enabled = true
                        if (SdkSettings.isEnabled()) {
                            if (!u_2.s()) {
                                val directory = InstrumentFiles.directory()
                                // A missing directory or a failed listing both give an empty
                                // array, so the loop simply does nothing.
                                val files: Array<File> = if (directory == null) emptyArray() else directory.listFiles(ReportFileFilter()) ?: emptyArray()
                                val parameters = ArrayList<GraphRequest>()
                                for (file in files) {
                                    val instrument = InstrumentRecord.Parser.fromFile(file)
                                    // Invalid records are skipped, and a JSONException drops only
                                    // the record being built.
                                    if (instrument.isValid()) {
                                        val body = JSONObject()
                                        try {
                                            body.put("crash_shield", instrument.toString())
                                            val graphBase = GraphRequest.j
                                            // One request per record, built for the path prefix
                                            // plus "/instruments" with an UploadCallback bound to
                                            // that record.
                                            parameters.add(
                                                GraphRequest.c_2.h(
                                                    null, SdkCore.pathPrefix() + "/instruments", body, UploadCallback(instrument)
                                                )
                                            )
                                        } catch (ignored: JSONException) {
                                        }
                                    }
                                }

                                // A batch is sent only when at least one request was built; v_2.b
                                // receives it before it runs on the SDK executor.
                                if (parameters.isNotEmpty()) {
                                    val request = RequestBatch(parameters)
                                    val graphBase = GraphRequest.j
                                    v_2.b(request)
                                    BatchTask(request).executeOnExecutor(SdkCore.executor())
                                }
                            }
                        }
                        // Set whenever CrashShield is on, even when the upload step was skipped.
                        CrashGuard.enabled = true
                    }
                    val threadManager = com.facebook.internal.e.a
                    if (com.facebook.internal.e.b(com.facebook.internal.e.b.ThreadCheck)) {
                        val mode = ThreadCheck.MODE
                    }
                }
            }
        }
    }

    override fun createProgressiveMediaExtractor(
        trackType: Int, format: Format, enableEmsg: Boolean, captionFormats: List<Format>, output: TrackOutput, playerId: PlayerId
    ) = BundledChunkExtractor.a(trackType, format, enableEmsg, captionFormats, output, playerId)

    /**
     * Every mode closes the target, which must be an AdProcessCallback.
     */
    override fun execute(target: Any?) = (target as AdProcessCallback).processClosed()

    override fun fromBundle_2(bundle: Bundle): Bundleable = when (this.b_4) {
        // Mode 14 restores a HeartRating; every other mode restores TrackSelectionParameters.
        14 -> HeartRating.b(bundle)
        else -> TrackSelectionParameters.fromBundle(bundle)
    }

    override fun getInterpolation(v: Float): Float = Transition.g(v)

    override fun invoke(listener: Any?) {
        when (this.b_4) {
            // Mode 18 notifies the listener of a processed seek; other modes only check the
            // listener's type.
            18 -> (listener as PlayerApi.Listener).onSeekProcessed()
            else -> listener as PlaybackEventListener
        }
    }

    /**
     * The argument must be a map or the cast throws ClassCastException.
     */
    override fun test(arg: Any?): Boolean = ExpirationBasedDnsResourceCache.b(arg as MutableMap<*, *>)

    /**
     * Drops both arguments and fixes mode 19.
     */
    constructor(eventInfo: PlaybackEventListener.EventInfo, value: Int) : this(19)

    override fun a(
        left: Int, top: Int, right: Int, bottom: Int, extra: Int
    ): Boolean = xa_2.c(left, top, right, bottom, extra)
}
