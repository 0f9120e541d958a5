/*
 * Holds string, size and path helpers plus one class that implements many callback and factory
 * interfaces; the type field changes the result only in apply. The Restorable creator rebuilds a
 * MediaEntry from nested bundles keyed by base-36 indices, using an UNSET or EMPTY default for
 * each missing part. The constructor supplier resolves a MIDI extractor by reflection. The
 * remaining methods forward straight to static calls or do nothing.
 */
package android.support.v4.media;

import analytics.PlaybackListener;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.impl.ge;
import com.applovin.impl.tl_2;
import com.applovin.impl.we_2;
import com.applovin.impl.ye_2;
import com.google.protobuf.CodedOutputStream;
import com.mbridge.msdk.foundation.same.report.l_2;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.StaticResourceParser;

import extract.ComposableSingletons;
import extract.ModifierFactory;

import io.Flags;
import io.Listeners;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.rendering.internal.p_2;
import io.bidmachine.rendering.utils.Executable;

import java.lang.reflect.Constructor;
import java.util.List;

import media.MediaEntry;
import media.MediaInfo;
import media.Restorable;

public final class f implements Function, we_2.a_2, DrmSessionManager.DrmSessionReference, Bundleable.Creator, Id3Decoder.FramePredicate, Executable, Restorable.Creator, Listeners.FinishedEvent, Listeners.Event, ModifierFactory.Loader.ConstructorSupplier, CheckedFunction {
    // Selects which of the merged callbacks this instance performs.
    public final int type;

    public f(int which) {
        this.type = which;
    }

    public static int sizeWithVarint(int value, int first, int second, int third) {
        // Adds the varint byte count of value to three other sizes. A value below 128 takes one
        // byte, so (5, 1, 2, 3) gives 7. Negative ints are sized as unsigned and count as 5 bytes.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    public static l_2 buildReport(String key) {
        return new l_2.b(key).a();
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static List closeWithRelativeLines(PathBuilder builder, float dx1, float dy1, float dx2, float dy2) {
        // Both offsets are relative to the current point. From (0, 0), offsets (1, 0) and (0, 1)
        // reach (1, 1) before close returns the path to its start.
        builder.lineToRelative(dx1, dy1);
        builder.lineToRelative(dx2, dy2);
        builder.close();
        return builder.getNodes();
    }

    public static void appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    @Override // com.applovin.impl.we_2.a_2
    public final Object a_6(Object obj) {
        // The argument must be a Long; anything else throws ClassCastException.
        return ye_2.b((Long) obj);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Types 3 and 4 expect a tl_2 argument and every other type a String.
        switch (this.type) {
            case 3:
                return ge.y((tl_2) obj);
            case 4:
                return com.applovin.impl.sdk.ad.b.y((tl_2) obj);
            default:
                return StaticResourceParser.b((String) obj);
        }
    }

    @Override // io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
    }

    @Override // io.bidmachine.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public final void release() {
        // Delegates to a static method on the interface, so no state of this instance is involved.
        DrmSessionManager.DrmSessionReference.b();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        switch (this.type) {
            default:
                // Only a default branch exists, so every type delegates to SelectionOverride.a.
                return DefaultTrackSelector.SelectionOverride.a(bundle);
        }
    }

    @Override // io.bidmachine.rendering.utils.Executable
    public final void execute(Object obj) {
        ((p_2) obj).f();
    }

    @Override // extract.ModifierFactory.Loader.ConstructorSupplier
    public final Constructor<? extends ComposableSingletons> getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Resolved by name at run time. A missing class raises ClassNotFoundException to the
        // caller, and the class must have a no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(ComposableSingletons.class).getConstructor(new Class[0]);
    }

    @Override // media.Restorable.Creator
    public final Restorable fromBundle(Bundle bundle) {
        // A missing id reads as the empty string rather than null.
        String id = bundle.getString(Integer.toString(0, 36), "");
        id.getClass();
        Bundle liveBundle = bundle.getBundle(Integer.toString(1, 36));
        // Absent live settings give UNSET. Inside the nested bundle each missing long defaults to
        // -9223372036854775807 and each missing float to -3.4028235E38.
        MediaEntry.LiveSettings liveSettings = liveBundle == null ? MediaEntry.LiveSettings.UNSET : new MediaEntry.LiveSettings(liveBundle.getLong(Integer.toString(0, 36), -9223372036854775807L), liveBundle.getLong(Integer.toString(1, 36), -9223372036854775807L), liveBundle.getLong(Integer.toString(2, 36), -9223372036854775807L), liveBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f), liveBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f));
        Bundle infoBundle = bundle.getBundle(Integer.toString(2, 36));
        // Keys "2", "3" and "4" hold media info, clip settings and request info, each restored
        // through its own CREATOR or replaced by EMPTY or UNSET when absent.
        MediaInfo mediaInfo = infoBundle == null ? MediaInfo.EMPTY : (MediaInfo) MediaInfo.CREATOR.fromBundle(infoBundle);
        Bundle clipBundle = bundle.getBundle(Integer.toString(3, 36));
        MediaEntry.ClipSettings clipSettings = clipBundle == null ? MediaEntry.ClipSettings.UNSET : (MediaEntry.ClipSettings) MediaEntry.ClipConfig.CREATOR.fromBundle(clipBundle);
        Bundle requestBundle = bundle.getBundle(Integer.toString(4, 36));
        // The third constructor argument is always null, whatever the bundle holds.
        return new MediaEntry(id, clipSettings, null, liveSettings, mediaInfo, (requestBundle == null ? MediaEntry.RequestInfo.EMPTY : (MediaEntry.RequestInfo) MediaEntry.RequestInfo.CREATOR.fromBundle(requestBundle)));
    }

    @Override // io.Listeners.FinishedEvent
    public final void invoke(Object obj, Flags flags) {
    }

    @Override // io.Listeners.Event
    public void invoke(Object obj) {
        // The listener event handled here is a no-op.
    }

    public f(PlaybackListener.EventInfo eventInfo) {
        // The event info is ignored; only type 14 is stored.
        this.type = 14;
    }
}
