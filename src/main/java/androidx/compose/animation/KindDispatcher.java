/*
 * Gathers several callback interfaces into one final class whose id field decides which branch
 * apply and invoke take, while the other interface methods forward to a single helper whatever the
 * id. Static helpers beside them each build one value in a single expression: a hash step, a
 * serialized size, a string, a colour entry, a span or a log line. fromBundle rebuilds a cue from
 * a Bundle keyed by base-36 field numbers and returns the built object. An instance holds no state
 * except the id, which a constructor sets once.
 */
package androidx.compose.animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;

import androidx.arch.core.util.Function;
import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.applovin.impl.sdk.n_2;
import com.applovin.impl.tl_2;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.core.util.UIUtils;

import io.Loader;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;

import java.util.HashMap;

import jl.ConfigTracker;

import kq.ComponentContainer;
import kq.ComponentMarker;

import tl.SafeCall;

import um.Metadata;
import um.Rating;

import un.Cue;

import player.analytics.AnalyticsListener2;

// Shared implementation of several callbacks; the id selects which behaviour applies.
public final class KindDispatcher implements Function, com.facebook.internal.e.a_2, com.smaato.sdk.core.util.fi.Function, io.bidmachine.Function, Bundleable.Creator, TextInputLayout.f, Rating.Creator, Loader.Callback, ComponentMarker {
    /**
     * Fixed for the life of the instance. apply and invoke branch on it; create, c, fromBundle_2
     * and fromBundle behave the same for every id.
     */
    public final int id;

    public KindDispatcher(final int id) {
        this.id = id;
    }

    /**
     * The base is added to the float's hash before multiplying, and int arithmetic wraps silently
     * on overflow. Example: Float.hashCode(0f) is 0, so hashStep(0f, 7, 31) returns (0 + 7) * 31 =
     * 217.
     */
    public static int hashStep(final float value, final int base, final int multiplier) {
        return (Float.hashCode(value) + base) * multiplier;
    }

    /**
     * computeUInt32SizeNoTag gives the varint byte count of value with no tag. Example: 300 needs
     * two bytes, so with sizes 1, 2 and 3 the result is 2 + 1 + 2 + 3 = 8.
     */
    public static int sumWithUInt32Size(final int value, final int first, final int second, final int third) {
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    /**
     * The long is written in decimal between the two strings. Example: 42, "id=" and ";" give
     * "id=42;".
     */
    public static String concatLong(final long value, final String s, final String suffix) {
        return new StringBuilder(s).append(value).append(suffix).toString();
    }

    /**
     * The int goes after first and second, not in its parameter position. The builder is returned
     * unfinished so the caller can keep appending.
     */
    public static StringBuilder buildMessage(final int value, final String prefix, final String first, final String second, final String suffix) {
        return new StringBuilder(prefix).append(first).append(second).append(value).append(suffix);
    }

    /**
     * Parts appear in declared order, and the builder is returned without toString. Example: "(",
     * 3, "x", 4, ")" builds "(3x4)".
     */
    public static StringBuilder buildIntPairMessage(final String prefix, final int first, final String separator, final int second, final String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * Color.rgb packs the channels into one opaque ARGB int, so 255, 0, 0 stores 0xFFFF0000. The
     * value is stored under s and replaces any earlier entry for that key.
     */
    public static void putRgb(final int red, final int green, final int blue, final HashMap hashMap, final String s) {
        hashMap.put(s, Color.rgb(red, green, blue));
    }

    /**
     * A fresh UnderlineSpan is attached for each call. SpannableStringBuilder throws
     * IndexOutOfBoundsException when the range falls outside its text or end is before start.
     */
    public static void setCrossappSpan(final SpannableStringBuilder spannableStringBuilder, final int start, final int end, final int flags) {
        spannableStringBuilder.setSpan((Object)new UnderlineSpan(), start, end, flags);
    }

    /**
     * Only prefix and suffix are joined into the message; tag goes to the logger separately as the
     * first argument.
     */
    public static void logWithTag(final String prefix, final String suffix, final n_2 logger, final String tag) {
        logger.a(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    @Override
    public final Object create(final ComponentContainer container) {
        // The container is passed straight to FirebaseSessionsRegistrar.d, whatever the id.
        return FirebaseSessionsRegistrar.d(container);
    }

    @Override
    public final Object apply(final Object o) {
        // Id 10 expects DisplayMetrics and id 7 expects tl_2, and an argument of another type
        // throws ClassCastException. Every other id falls back to toString, where a null argument
        // throws NullPointerException.
        switch (this.id) {
            default: {
                return o.toString();
            }
            case 10: {
                return UIUtils.b((DisplayMetrics)o);
            }
            case 7: {
                return com.applovin.impl.sdk.ad.b.P((tl_2)o);
            }
        }
    }

    @Override
    public final void c(final boolean b) {
        // Does nothing when b is false.
        if (b) {
            final ConfigTracker instance = ConfigTracker.INSTANCE;
            // After ConfigTracker has been disabled through SafeCall, no work is done. Any
            // Throwable from init goes to SafeCall.handleError and does not reach the caller.
            if (!SafeCall.isDisabled(ConfigTracker.class)) {
                try {
                    ConfigTracker.INSTANCE.init();
                    // enabled is set only after init succeeds and only if a listener is
                    // registered; this method never sets it back to false.
                    if (!ConfigTracker.listeners.isEmpty()) {
                        ConfigTracker.enabled = true;
                    }
                }
                catch (final Throwable t) {
                    SafeCall.handleError(ConfigTracker.class, t);
                }
            }
        }
    }

    @Override
    public final Bundleable fromBundle_2(final Bundle bundle) {
        // Decoding is handed entirely to MediaItem.LiveConfiguration.a, whatever the id.
        return MediaItem.LiveConfiguration.a(bundle);
    }

    @Override
    public final void invoke(final Object o) {
        // Both branches only cast and call getClass. A non-AnalyticsListener2 argument throws
        // ClassCastException, and a null one throws NullPointerException.
        switch (this.id) {
            default: {
                ((AnalyticsListener2)o).getClass();
                break;
            }
            case 15: {
                ((AnalyticsListener2)o).getClass();
                break;
            }
        }
    }

    // The arguments are not kept; only the id is recorded.
    public KindDispatcher(final AnalyticsListener2.EventData eventData, final int value) {
        // Id 16 has no case of its own in invoke, so that call takes the default branch.
        this.id = 16;
    }

    @Override
    public final Rating fromBundle(final Bundle bundle) {
        // Keys are base-36 strings of field numbers: 0 to 9 become "0" to "9" and 10 to 16 become
        // "a" to "g". A missing key leaves the builder's default in place.
        final Cue.Builder builder = new Cue.Builder();
        final CharSequence charSequence = bundle.getCharSequence(Integer.toString(0, 36));
        if (charSequence != null) {
            builder.text = charSequence;
        }
        final Layout.Alignment alignment = (Layout.Alignment)bundle.getSerializable(Integer.toString(1, 36));
        if (alignment != null) {
            builder.textAlignment = alignment;
        }
        final Layout.Alignment alignment2 = (Layout.Alignment)bundle.getSerializable(Integer.toString(2, 36));
        if (alignment2 != null) {
            builder.multiRowAlignment = alignment2;
        }
        final Bitmap bitmap = (Bitmap)bundle.getParcelable(Integer.toString(3, 36));
        if (bitmap != null) {
            builder.bitmap = bitmap;
        }
        // Line and lineType are applied only as a pair. If key "4" or key "5" is missing, neither
        // field is set.
        if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
            final float line = bundle.getFloat(Integer.toString(4, 36));
            final int lineType = bundle.getInt(Integer.toString(5, 36));
            builder.line = line;
            builder.lineType = lineType;
        }
        if (bundle.containsKey(Integer.toString(6, 36))) {
            builder.lineAnchor = bundle.getInt(Integer.toString(6, 36));
        }
        if (bundle.containsKey(Integer.toString(7, 36))) {
            builder.textSize = bundle.getFloat(Integer.toString(7, 36));
        }
        if (bundle.containsKey(Integer.toString(8, 36))) {
            builder.textSizeType = bundle.getInt(Integer.toString(8, 36));
        }
        // Position (key "a") and positionAnchor (key "9") are applied only together, in the same
        // way.
        if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
            final float position = bundle.getFloat(Integer.toString(10, 36));
            final int positionAnchor = bundle.getInt(Integer.toString(9, 36));
            builder.position = position;
            builder.positionAnchor = positionAnchor;
        }
        if (bundle.containsKey(Integer.toString(11, 36))) {
            builder.size = bundle.getFloat(Integer.toString(11, 36));
        }
        if (bundle.containsKey(Integer.toString(12, 36))) {
            builder.bitmapHeight = bundle.getFloat(Integer.toString(12, 36));
        }
        // Key "d" stores the colour and sets windowColorSet. The next check can still clear the
        // flag while leaving the colour value in place.
        if (bundle.containsKey(Integer.toString(13, 36))) {
            builder.windowColor = bundle.getInt(Integer.toString(13, 36));
            builder.windowColorSet = true;
        }
        // The flag finally follows key "e". If that key is missing or false, windowColorSet ends
        // up false even when a colour was read.
        if (!bundle.getBoolean(Integer.toString(14, 36), false)) {
            builder.windowColorSet = false;
        }
        if (bundle.containsKey(Integer.toString(15, 36))) {
            builder.verticalType = bundle.getInt(Integer.toString(15, 36));
        }
        if (bundle.containsKey(Integer.toString(16, 36))) {
            builder.verticalSize = bundle.getFloat(Integer.toString(16, 36));
        }
        // The built cue is returned through the Rating return type.
        return builder.build();
    }

    // The arguments are not kept; only the id is recorded.
    public KindDispatcher(final AnalyticsListener2.EventData eventData, final Metadata metadata) {
        // Id 15 sends invoke into its case 15 branch.
        this.id = 15;
    }
}
