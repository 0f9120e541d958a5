/*
 * Uses the integer b_4 to choose between behaviours for a class that implements many single-method
 * interfaces. The apply and execute methods branch on b_4; the other overrides forward to one
 * static helper each. The JSON reader b streams a thread object into a ThreadEntry and reports
 * every missing required field together, and fromBundle rebuilds a TrackSet from a Bundle whose
 * keys are base-36 index strings. The secondary constructors drop their arguments and keep only a
 * fixed mode number.
 */
package android.support.v4.media

import analytics.PlaybackEventListener
import android.os.Bundle
import android.util.JsonReader
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.vector.PathBuilder
import collections.ArrayBackedList
import collections.FrozenCollection
import collections.FrozenList
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.CompanionAdsParser
import com.smaato.sdk.video.vast.parser.ParseError
import com.smaato.sdk.video.vast.parser.RegistryXmlParser
import decoder.DecoderReuseInfo
import functional.Mapper
import io.BundleLists
import io.ListenerGroup
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.Rating
import json.ReportJsonParser
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.api.SDKConfigAPiClient
import player.Bundled
import player.MediaFormat
import report.ThreadEntry
import results.EmptyResult
import source.TrackSet
import java.io.IOException

// lambda holder with multiple behavior modes, selected by b_4
class b(@JvmField val b_4: Int) : DoubleFunction, Executable<Any?>, Bundleable.Creator<Bundleable>,
    io.bidmachine.rendering.utils.Executable<Any?>, SDKConfigAPiClient.AtomConfigListener, Mapper<Any?, Any?>,
    Bundled.Factory<Bundled>, ReportJsonParser.ElementReader<Any>, ListenerGroup.Event<Any?>,
    com.google.android.exoplayer2.drm.d.b, CheckedFunction<Any?, Any?> {

    companion object {
        @JvmStatic
        fun a(value: Int, addend: Int, factor: Int): Int {
            // Integer.hashCode of an int is the int itself, so a(3, 1, 31) gives (3 + 1) * 31 =
            // 124.
            return (Integer.hashCode(value) + addend) * factor
        }

        @JvmStatic
        fun c(x: Float, y: Float): PathBuilder {
            // The new path starts with its current point at (x, y), so later segments are drawn
            // from there.
            return PathBuilder().apply {
                moveTo(x, y)
            }
        }

        @JvmStatic
        fun d(number: Int, prefix: String): String {
            return StringBuilder(prefix).append(number).toString()
        }

        @JvmStatic
        fun e(message: String, cause: Exception, name: String, errors: MutableList<ParseError>) {
            // The message and cause are wrapped in a new Exception before the error is added to
            // the caller's list, which must be mutable.
            errors.add(ParseError.buildFrom(name, Exception(message, cause)))
        }
    }

    /**
     * Mode 8 turns any Throwable into EmptyResult.INSTANCE; mode 15 and every other mode parse a
     * String, each with a different parser.
     */
    override fun apply(arg: Any?): Any? = when (this.b_4) {
        8 -> {
            arg as Throwable
            EmptyResult.INSTANCE
        }
        15 -> CompanionAdsParser.c(arg as String)
        else -> RegistryXmlParser.a(arg as String)
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader): Any {
        reader.beginObject()
        var name: String? = null
        // Bit 1 of flags marks that importance was read, because 0 is a valid importance and
        // cannot signal absence.
        var flags = 0.toByte()
        var importance = 0
        var frames: List<*>? = null
        // The loop ends only by returning an entry or by throwing.
        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // An entry is returned only when name, importance and frames are all present;
                // anything else falls through to the error below.
                if ((flags.toInt() and 1) == 1 && name != null) {
                    if (frames != null) {
                        return ThreadEntry(name, importance, frames)
                    }
                }
                // Lists every missing field at once, so an object holding only name gives "
                // importance frames".
                val sb = StringBuilder()
                if (name == null) {
                    sb.append(" name")
                }
                if ((flags.toInt() and 1) == 0) {
                    sb.append(" importance")
                }
                if (frames == null) {
                    sb.append(" frames")
                }
                throw IllegalStateException(d.d("Missing required properties:", sb))
            }
            val key = reader.nextName()
            if (key != "frames") {
                if (key != "name") {
                    if (key != "importance") {
                        reader.skipValue()
                    } else {
                        importance = reader.nextInt()
                        flags = (flags.toInt() or 1).toByte()
                    }
                } else {
                    name = reader.nextString() ?: throw NullPointerException("Null name")
                }
            } else {
                // Each array element is read by the reader that
                // androidx.compose.foundation.a_2(11) supplies.
                frames = ReportJsonParser.readArray(reader, androidx.compose.foundation.a_2(11)) ?: throw NullPointerException(
                    "Null frames"
                )
            }
        }
    }

    override fun invoke(out: Double): Double {
        return ColorSpaces.a(out)
    }

    override fun execute(target: Any?) {
        // Mode 4 needs an AdProcessCallback; every other mode casts the target to o_2 and pauses
        // it.
        when (this.b_4) {
            4 -> (target as AdProcessCallback).processDestroy()
            else -> (target as io.bidmachine.rendering.internal.o_2).pause()
        }
    }

    override fun release() {
    }

    override fun onAtomValueFetched(value: Boolean?) {
        HyBid.a(value)
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable = Rating.a(bundle)

    override fun fromBundle(bundle: Bundle): Bundled {
        // Keys are indices written in base 36, so formats are read under "0" and the id under "1".
        val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36))
        val formats: FrozenCollection<MediaFormat>
        // A missing list gives an empty collection, so the TrackSet holds zero formats instead of
        // failing.
        if (parcelableArrayList == null) {
            val cursor = FrozenList.EMPTY_CURSOR
            formats = ArrayBackedList.EMPTY
        } else {
            formats = BundleLists.restoreAll(MediaFormat.FACTORY, parcelableArrayList)
        }
        // A missing id falls back to the default given in the call.
        val id = bundle.getString(Integer.toString(1, 36), "")
        return TrackSet(id, formats.toTypedArray())
    }

    override fun invoke(listener: Any?) = (listener as PlaybackEventListener).run { when (this@b.b_4) {
        11 -> {}
        else -> {}
    } }

    /**
     * Drops all four arguments and fixes mode 12.
     */
    constructor(eventInfo: PlaybackEventListener.EventInfo, count: Int, firstTime: Long, secondTime: Long) : this(12)

    /**
     * Drops its arguments and fixes mode 11.
     */
    constructor(eventInfo: PlaybackEventListener.EventInfo, format: MediaFormat, reuseInfo: DecoderReuseInfo) : this(11)
}
