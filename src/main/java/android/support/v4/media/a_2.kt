/*
 * Turns the integer b_4, fixed at construction, into one behaviour per implemented interface, so a
 * single class can stand in for many single-method callbacks. Only apply reads b_4; every other
 * override ignores it and forwards straight to one static helper, except the JSON reader b, which
 * streams one object into a RolloutEntry. The companion object holds small string-building helpers
 * that hand their result back or pass it on with a tag. Because b_4 is a public field, callers
 * choose the apply branch by the number they construct with.
 */
package android.support.v4.media

import analytics.PlaybackEventListener
import android.os.Bundle
import android.util.JsonReader
import androidx.arch.core.util.Function
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import com.applovin.impl.pc_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.smaato.sdk.video.fi.CheckedFunction
import fallback.FallbackValue
import functional.Mapper
import io.ListenerGroup
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.datasource.DataSpec
import io.bidmachine.media3.datasource.cache.CacheKeyFactory
import io.bidmachine.media3.extractor.DefaultExtractorsFactory
import json.ReportJsonParser
import kotlin.jvm.internal.o0_2
import player.PlayerApi
import report.RolloutEntry
import report.RolloutVariantEntry
import source.SourceRegistry
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream

// handler with multiple behavior modes, selected by b_4
class a_2(@JvmField val b_4: Int) : Function<Any?, Any?>, com.vungle.ads.internal.util.e.a_2, Mapper<Any?, Any?>,
    Bundleable.Creator<Bundleable>, CacheKeyFactory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    ReportJsonParser.ElementReader<Any>, ListenerGroup.Event<Any?>, CheckedFunction<Any?, Any?> {

    companion object {
        @JvmStatic
        fun e(number: Number, suffix: String): String {
            // Uses the runtime class of the boxed number, so e(5, "x") gives "java.lang.Integerx"
            // and e(5L, "x") gives "java.lang.Longx".
            return number.javaClass.name + suffix
        }

        @JvmStatic
        fun h(prefix: String, value: String, tag: String) {
            // Joins prefix and value before the call, so h("id=", "7", tag) passes "id=7" together
            // with tag to pc_2.d.
            pc_2.d(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun f(factory: o0_2, type: Class<*>, builder: StringBuilder): String {
            // Appends to the caller's builder, so the builder keeps the added text after the call
            // returns.
            builder.append(factory.getOrCreateKotlinClass(type))
            return builder.toString()
        }

        @JvmStatic
        fun d(value: Float, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
            // Writes into the sequence given as an argument but returns info.properties, which
            // need not be that same sequence.
            sequence.set(name, Dp(value))
            return info.properties
        }

        @JvmStatic
        fun i(prefix: String, value: String, tag: String) {
            com.mbridge.msdk.foundation.tools.o0_2.b(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun g(number: Int, prefix: String, suffix: String): StringBuilder {
            // Returns the builder unfinished so the caller can keep appending, for example g(3,
            // "n=", ";") holds "n=3;".
            return StringBuilder(prefix).append(number).append(suffix)
        }
    }

    /**
     * Modes 3 and 4 need a tl_2 argument and mode 7 needs a Throwable; any other mode, 15
     * included, parses a decimal String, so "42" yields 42 and "4x" throws NumberFormatException.
     */
    override fun apply(arg: Any?): Any? = when (this.b_4) {
        3 -> com.applovin.impl.sdk.ad.b.C(arg as tl_2)
        4 -> AppLovinNativeAdImpl.x(arg as tl_2)
        // Any Throwable is mapped to FallbackValue.DEFAULT, so the failure does not propagate from
        // here.
        7 -> {
            val t = arg as Throwable
            FallbackValue.DEFAULT
        }
        else -> Integer.parseInt(arg as String)
    }

    /**
     * Fails with ClassCastException unless arg is a SourceRegistry.Entry.
     */
    fun c(arg: Any?) {
        (arg as SourceRegistry.Entry).resource.release()
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader): Any {
        // Keys may come in any order and unknown keys are skipped. Only rolloutVariant is checked
        // for completeness here; the other fields go to build() as they were read.
        RolloutEntry.Builder().let { builder ->
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "parameterKey" -> {
                        // A null string fails at once with a message naming the field.
                        builder.parameterKey = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                    }
                    "templateVersion" -> {
                        builder.templateVersion = reader.nextLong()
                        // Bit 1 of presentFlags records that templateVersion was read, since a
                        // long has no null to mark absence and 0 is a valid version.
                        builder.presentFlags = (builder.presentFlags.toInt() or 1).toByte()
                    }
                    "rolloutVariant" -> {
                        // Both ids start as null so that after the nested object is read a missing
                        // one can be told apart from one that was present.
                        var rolloutId: String? = null
                        var variantId: String? = null
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "rolloutId" -> {
                                    rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                }
                                "variantId" -> {
                                    variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        if (rolloutId != null && variantId != null) {
                            builder.rolloutVariant = RolloutVariantEntry(rolloutId, variantId)
                        } else {
                            // Each missing id adds its name with a leading space, so an object
                            // with only rolloutId gives " variantId", which is passed to d.d with
                            // the prefix text to form the exception message.
                            val sb = StringBuilder()
                            if (rolloutId == null) sb.append(" rolloutId")
                            if (variantId == null) sb.append(" variantId")
                            throw IllegalStateException(d.d("Missing required properties:", sb))
                        }
                    }
                    "parameterValue" -> {
                        builder.parameterValue = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                    }
                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace so the reader is left just past this object for the
            // caller.
            reader.endObject()
            return builder.build()
        }
    }

    override fun buildCacheKey(dataSpec: DataSpec): String = CacheKeyFactory.a(dataSpec)

    override fun invoke(listener: Any?) {
        listener as PlaybackEventListener
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable = Player.PositionInfo.a(bundle)

    override fun getConstructor() = DefaultExtractorsFactory.b()

    @Throws(IOException::class)
    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream =
        com.vungle.ads.internal.util.e.a(stream)

    /**
     * Ignores both arguments and fixes the mode at 15, which apply handles in its parse branch.
     */
    constructor(eventInfo: PlaybackEventListener.EventInfo, options: PlayerApi.Options) : this(15)
}
