/*
 * Collects small static helpers for gravity and ordinal lookups, string joining, path building,
 * logging and error emission, alongside one class that serves several callback interfaces. The
 * type field set at construction is stored only; of the instance methods, just fromBundle reads
 * it, to choose between two branches. The JSON reader rebuilds a BinaryImageRecord from one object
 * and reports every required property that is missing. The bundle readers rebuild a Cue, a
 * StreamGroupArray or a SyncSettings from keys written as base-36 numbers, falling back to
 * defaults where a key is absent. Apart from type the instance keeps no state, so one instance can
 * be reused.
 */
package android.support.v4.media;

import analytics.PlaybackListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.bytedance.sdk.component.adexpress.dynamic.AlY.qsH;
import com.explorestack.protobuf.StringValue;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.mobilefuse.sdk.exception.ErrorResult;
import com.mobilefuse.sdk.rx.FlowCollector;
import com.smaato.sdk.core.ub.AdMarkup;
import com.smaato.sdk.core.ub.UbCommonInterface;
import com.smaato.sdk.core.util.fi.Predicate;

import decoder.DecodeStats;

import io.BundleLists;
import io.ListSearchUtil;
import io.Listeners;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.util.Log;
import io.bidmachine.rendering.utils.Executable;

import java.io.IOException;
import java.util.ArrayList;

import json.JsonCodec;

import media.Restorable;
import media.SyncSettings;

import report.BinaryImageRecord;
import report.ReportEncoding;

import source.StreamGroup;
import source.StreamGroupArray;

import video.ColorSettings;

public final class c_2 implements DoubleFunction, Predicate, Executable, Bundleable.Creator, Restorable.Creator, JsonCodec.ObjectReader, Listeners.Event {
    // Selects which of the merged callbacks this instance performs.
    public final int type;

    /**
     * The value is only stored; fromBundle compares it with 15 to pick the StreamGroupArray
     * branch, and the other instance methods ignore it.
     */
    public c_2(int which) {
        this.type = which;
    }

    // Maps a position (1-7) to top, center or bottom gravity flags.
    public static int gravityFor(int position) {
        // Each position from 1 to 7 returns its own fixed constant. Any other value, such as 0 or
        // 8, reaches throw null, which throws a NullPointerException, so callers must keep the
        // argument in range.
        switch (position) {
            case 1:
                return 51;
            case 2:
                return 49;
            case 3:
                return 53;
            case 4:
                return 17;
            case 5:
                return 83;
            case 6:
                return 81;
            case 7:
                return 85;
            default:
                throw null;
        }
    }

    /**
     * Returns 1 through 5 unchanged and throws a NullPointerException for anything else. For
     * example, 3 fails the first two tests, sets result to 3, skips the inner tests and returns 3.
     */
    public static int ordinalOf(int value) {
        int result = 1;
        if (value != 1) {
            result = 2;
            if (value != 2) {
                result = 3;
                if (value != 3) {
                    result = 4;
                    if (value != 4) {
                        if (value != 5) {
                            throw null;
                        }
                        return 5;
                    }
                }
            }
        }
        return result;
    }

    public static int multiplyAdd(int value, int multiplier, int addend, int factor) {
        // Multiplication comes before the addend, so (2, 3, 4, 5) gives (6 + 4) * 5 = 50; int
        // arithmetic wraps silently on overflow.
        return (value * multiplier + addend) * factor;
    }

    /**
     * Starts a fresh path at (x, y) and draws one segment offset by (dx, dy), so (1, 1, 2, 0) ends
     * at (3, 1); the returned builder can take further commands.
     */
    public static PathBuilder moveThenLineRelative(float x, float y, float dx, float dy) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.lineToRelative(dx, dy);
        return builder;
    }

    public static StringValue merge(StringValue base, StringValue other) {
        // Copies base into a builder and merges other over it. buildPartial skips the
        // initialization check that build would run.
        return StringValue.newBuilder(base).mergeFrom(other).buildPartial();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends to the caller's builder, not a copy, so the returned string includes whatever the
     * builder already held; a null value appends the text "null".
     */
    public static String appendValue(StringBuilder builder, Integer value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Like appendValue but with a primitive int and the parameters in another order; value is
     * still appended before suffix.
     */
    public static String appendNumber(StringBuilder builder, String suffix, int value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void emitError(FlowCollector collector, Throwable error) {
        // The throwable is wrapped in an ErrorResult and handed over through emit, so it is not
        // thrown here.
        collector.emit(new ErrorResult<>(error));
    }

    public static void logJoined(String prefix, String message, String tag) {
        // The tag goes to the logger as the first argument, even though it is the last parameter
        // here.
        o0_2.a(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static boolean matchesText(qsH item, String text) {
        // TextUtils.equals treats two nulls as equal, so a null text matches when the item's value
        // is also null.
        return TextUtils.equals(item.nc().Sg(), text);
    }

    public static void warnJoined(String prefix, String message, String tag) {
        // Logs at warning level with prefix and message joined; tag is the last parameter but the
        // first argument to Log.w.
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static String levelName(int level) {
        // Levels 1 to 5 map to names from debug up to none. Anything else returns the four-letter
        // string "null", not a null reference, so the result can always be printed.
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) {
                        if (level != 5) {
                            return "null";
                        }
                        return "none";
                    }
                    return "error";
                }
                return "warning";
            }
            return "info";
        }
        return "debug";
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Consumes the whole object, so the reader must sit at its opening brace; the loop then
        // reads keys until the object ends.
        reader.beginObject();
        long baseAddress = 0L;
        long size = 0L;
        String name = null;
        String uuid = null;
        // Bit 1 marks baseAddress as read, bit 2 marks size as read.
        byte readFields = 0;
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value. Unknown
            // keys are skipped, so extra fields do not break parsing.
            String key = reader.nextName();
            switch (key) {
                case "name":
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    continue;
                case "size":
                    size = reader.nextLong();
                    readFields |= 2;
                    continue;
                case "uuid": {
                    // The uuid is Base64 text decoded with flags 2 and then read with the report
                    // charset. It is optional, so a missing uuid leaves null in the record.
                    byte[] bytes = Base64.decode(reader.nextString(), 2);
                    uuid = new String(bytes, ReportEncoding.CHARSET);
                    continue;
                }
                case "baseAddress":
                    baseAddress = reader.nextLong();
                    readFields |= 1;
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        // readFields == 3 needs both bits set. For example, an object with name and size but no
        // baseAddress leaves readFields at 2 and falls through to the error.
        if (readFields == 3 && name != null) {
            return new BinaryImageRecord(name, uuid, baseAddress, size);
        }
        // Each missing field is appended with a leading space, so a missing baseAddress and name
        // yield "Missing required properties: baseAddress name".
        StringBuilder builder = new StringBuilder();
        if ((readFields & 1) == 0) {
            builder.append(" baseAddress");
        }
        if ((readFields & 2) == 0) {
            builder.append(" size");
        }
        if (name == null) {
            builder.append(" name");
        }
        throw new IllegalStateException(d.prefixed("Missing required properties:", builder));
    }

    public final Bundleable fromBundle_2(Bundle bundle) {
        // The switch has only a default branch, so every type value delegates to Cue.a.
        switch (this.type) {
            default:
                return Cue.a(bundle);
        }
    }

    public final Restorable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 15:
                // Case 15 reads the list stored under key "0". A missing list gives an empty
                // StreamGroupArray; otherwise each entry is turned into a StreamGroup through its
                // CREATOR.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                return parcelableArrayList == null ? new StreamGroupArray() : new StreamGroupArray((StreamGroup[]) BundleLists.fromBundleList(StreamGroup.CREATOR, parcelableArrayList).toArray(new StreamGroup[0]));
            default:
                SyncSettings.Builder builder = new SyncSettings.Builder();
                // The class loader has to be set before the first getter unparcels the bundle,
                // because the Metadata and DrmInitData values read below need it.
                if (bundle != null) {
                    ClassLoader classLoader = BundleLists.class.getClassLoader();
                    int level = ListSearchUtil.LEVEL;
                    bundle.setClassLoader(classLoader);
                }
                // Keys are field indices written in base 36, so index 10 is read from key "a" and
                // 29 from "t". Each absent key falls back to the matching field of
                // SyncSettings.DEFAULT.
                String id = bundle.getString(Integer.toString(0, 36));
                SyncSettings syncSettings = SyncSettings.DEFAULT;
                builder.id = id == null ? syncSettings.id : id;
                String label = bundle.getString(Integer.toString(1, 36));
                builder.label = label == null ? syncSettings.label : label;
                String language = bundle.getString(Integer.toString(2, 36));
                builder.language = language == null ? syncSettings.language : language;
                builder.selectionFlags = bundle.getInt(Integer.toString(3, 36), syncSettings.selectionFlags);
                builder.roleFlags = bundle.getInt(Integer.toString(4, 36), syncSettings.roleFlags);
                builder.averageBitrate = bundle.getInt(Integer.toString(5, 36), syncSettings.averageBitrate);
                builder.peakBitrate = bundle.getInt(Integer.toString(6, 36), syncSettings.peakBitrate);
                String codecs = bundle.getString(Integer.toString(7, 36));
                builder.codecs = codecs == null ? syncSettings.codecs : codecs;
                Metadata metadata = (Metadata) bundle.getParcelable(Integer.toString(8, 36));
                builder.metadata = metadata == null ? syncSettings.metadata : metadata;
                String containerMimeType = bundle.getString(Integer.toString(9, 36));
                builder.containerMimeType = containerMimeType == null ? syncSettings.containerMimeType : containerMimeType;
                String sampleMimeType = bundle.getString(Integer.toString(10, 36));
                builder.sampleMimeType = sampleMimeType == null ? syncSettings.sampleMimeType : sampleMimeType;
                builder.maxInputSize = bundle.getInt(Integer.toString(11, 36), syncSettings.maxInputSize);
                ArrayList arrayList = new ArrayList();
                int index = 0;
                // Initialization data is stored as a numbered series under keys "c_0", "c_1" and
                // so on, since 12 in base 36 is "c". The loop stops at the first missing index, so
                // a gap ends the list and later entries are ignored.
                while (true) {
                    byte[] byteArray = bundle.getByteArray(Integer.toString(12, 36) + "_" + Integer.toString(index, 36));
                    if (byteArray == null) {
                        builder.initializationData = arrayList;
                        // drmInitData and projectionData take no default, so an absent key leaves
                        // them null.
                        builder.drmInitData = (DrmInitData) bundle.getParcelable(Integer.toString(13, 36));
                        builder.subsampleOffsetUs = bundle.getLong(Integer.toString(14, 36), syncSettings.subsampleOffsetUs);
                        builder.width = bundle.getInt(Integer.toString(15, 36), syncSettings.width);
                        builder.height = bundle.getInt(Integer.toString(16, 36), syncSettings.height);
                        builder.frameRate = bundle.getFloat(Integer.toString(17, 36), syncSettings.frameRate);
                        builder.rotationDegrees = bundle.getInt(Integer.toString(18, 36), syncSettings.rotationDegrees);
                        builder.pixelWidthHeightRatio = bundle.getFloat(Integer.toString(19, 36), syncSettings.pixelWidthHeightRatio);
                        builder.projectionData = bundle.getByteArray(Integer.toString(20, 36));
                        builder.stereoMode = bundle.getInt(Integer.toString(21, 36), syncSettings.stereoMode);
                        Bundle colorBundle = bundle.getBundle(Integer.toString(22, 36));
                        // Colour info is set only when its nested bundle exists. Inside that
                        // bundle each missing int defaults to -1 and the byte array to null.
                        if (colorBundle != null) {
                            builder.colorInfo = new ColorSettings(colorBundle.getInt(Integer.toString(0, 36), -1),
                                    colorBundle.getInt(Integer.toString(1, 36), -1),
                                    colorBundle.getInt(Integer.toString(2, 36), -1),
                                    colorBundle.getByteArray(Integer.toString(3, 36)));
                        }
                        builder.channelCount = bundle.getInt(Integer.toString(23, 36), syncSettings.channelCount);
                        builder.sampleRate = bundle.getInt(Integer.toString(24, 36), syncSettings.sampleRate);
                        builder.pcmEncoding = bundle.getInt(Integer.toString(25, 36), syncSettings.pcmEncoding);
                        builder.encoderDelay = bundle.getInt(Integer.toString(26, 36), syncSettings.encoderDelay);
                        builder.encoderPadding = bundle.getInt(Integer.toString(27, 36), syncSettings.encoderPadding);
                        builder.accessibilityChannel = bundle.getInt(Integer.toString(28, 36), syncSettings.accessibilityChannel);
                        builder.cryptoType = bundle.getInt(Integer.toString(29, 36), syncSettings.cryptoType);
                        // The builder is complete only when the initialization-data loop finds its
                        // first gap, which is why the construction sits inside the loop.
                        return new SyncSettings(builder);
                    }
                    arrayList.add(byteArray);
                    index++;
                }
        }
    }

    @Override
    public final void execute(Object obj) {
        ((io.bidmachine.rendering.internal.o_2) obj).m();
    }

    @Override
    public final double invoke(double x) {
        // Passes each input straight to ColorSpaces.b; the instance's type plays no part.
        return ColorSpaces.b(x);
    }

    public final boolean test(Object obj) {
        // The unchecked cast throws ClassCastException for any argument that is not an AdMarkup.
        return UbCommonInterface.e((AdMarkup) obj);
    }

    @Override
    public void invoke(Object obj) {
        // Both listener events handled here are no-ops.
    }

    public c_2(PlaybackListener.EventInfo eventInfo, DecodeStats stats) {
        // Both arguments are ignored; only the fixed type 19 is kept.
        this.type = 19;
    }

    public c_2(PlaybackListener.EventInfo eventInfo, boolean flag) {
        // Likewise drops its arguments and keeps only type 20.
        this.type = 20;
    }
}
