/*
 * Gathers many callback interfaces into one final class; the id field chooses the branch in apply
 * and fromBundle_2, and the other interface methods forward to a single helper whatever the id.
 * Static helpers join strings, log an error, check an input range and set up a top-start Box
 * measure policy inside a Compose group. fromBundle decodes a timeline entry from base-36 keys,
 * using sentinel defaults for missing fields. c turns on rollout tracking once app settings have
 * been loaded. An instance holds no state except the id.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.util.Log;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import az.EventSource;

import cl.FacebookSettings;

import com.applovin.impl.of_2;
import com.applovin.impl.xa_2;
import com.applovin.mediation.MaxAdFormat;
import com.facebook.internal.j_2;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import hn.ResponseHolder;

import io.Loader;
import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo;
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil;
import io.bidmachine.utils.lazy.LazyValue;

import jl.RolloutsTracker;

import jr.Provider;
import jr.Registry;

import kq.ComponentContainer;
import kq.ComponentMarker;

import tl.SafeCall;

import um.PlaybackProperties;
import um.Rating;
import um.TimelineWindow;

import ur.RemoteConfigInteropDeferred;

import player.analytics.AnalyticsListener2;

import zp.ScoreProvider;

// Shared implementation of several callbacks; the id selects which behaviour applies.
public final class ModeDispatcher implements xa_2.a_2, com.facebook.internal.e.a_2, Function, IInvocationCallbackInvoker, ScoreProvider, LazyValue, Bundleable.Creator, MediaCodecUtil.f, Registry.Listener, Rating.Creator, Loader.Callback, ComponentMarker {
    /**
     * Fixed per instance. Only apply and fromBundle_2 branch on it, and the constructors that take
     * arguments set it to 14 or 17.
     */
    public final int id;

    public ModeDispatcher(final int id) {
        this.id = id;
    }

    // Returns the value unchanged for 1 to 4 and throws for anything else.
    public static int requireKnownValue(final int n) {
        // Trace for n = 3: result becomes 2, then 3, the n != 3 test fails, and 3 is returned. For
        // n = 4 the innermost check returns 4 directly. Any other input reaches throw null, which
        // raises NullPointerException.
        int result = 1;
        if (n != 1) {
            result = 2;
            if (n != 2) {
                result = 3;
                if (n != 3) {
                    if (n != 4) {
                        throw null;
                    }
                    return 4;
                }
            }
        }
        return result;
    }

    public static MeasurePolicy rememberTopStartPolicy(final Alignment.Companion companion, final boolean propagateMinConstraints, final Composer composer, final int changed, final int groupKey) {
        // The alignment is always top-start. The policy is remembered before the group opens, so
        // it belongs to the caller's enclosing group. The group started with groupKey must later
        // be closed by an endReplaceableGroup call, which is the Composer pairing rule.
        final MeasurePolicy rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return rememberBoxMeasurePolicy;
    }

    public static String joinInts(final int first, final int second, final String s, final String separator) {
        // The output starts with s, then first, separator and second. Example: 3, 4, "size " and
        // "x" give "size 3x4".
        return new StringBuilder(s).append(first).append(separator).append(second).toString();
    }

    public static String joinStrings(final String first, final String second, final String third, final String fourth, final String fifth) {
        // The StringBuilder constructor throws NullPointerException when first is null. A null
        // value in any later slot is written as the text "null".
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static void appendFormatLabel(final MaxAdFormat maxAdFormat, final StringBuilder sb, final String s) {
        // Mutates the caller's builder in place and returns nothing.
        sb.append(maxAdFormat.getLabel());
        sb.append(s);
    }

    public static void logError(final String prefix, final String tag, final Throwable t) {
        // The throwable is appended through toString, so only its class name and message reach the
        // log, not its stack trace.
        o0_2.b(tag, new StringBuilder(prefix).append(t).toString());
    }

    @Override
    public final boolean a(final int first, final int second, final int third, final int fourth, final int fifth) {
        // All five ints are forwarded to of_2.f in the same order, whatever the id.
        return of_2.f(first, second, third, fourth, fifth);
    }

    @Override
    public final Object create(final ComponentContainer container) {
        // Always delegates to FirebaseSessionsRegistrar.f, independent of the id.
        return FirebaseSessionsRegistrar.f(container);
    }

    @Override
    public final Object apply(final Object o) {
        // Id 7 maps a VastBeacon through VastBeaconTrackerCreator.a. Every other id only casts to
        // ResponseHolder and returns the same object, throwing ClassCastException for any other
        // type.
        switch (this.id) {
            default: {
                return (ResponseHolder)o;
            }
            case 7: {
                return VastBeaconTrackerCreator.a((VastBeacon)o);
            }
        }
    }

    @Override
    public final void handle(final Provider provider) {
        ((RemoteConfigInteropDeferred)provider.get()).register();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", (Throwable)null);
        }
    }

    @Override
    public final void c(final boolean b) {
        // Does nothing when b is false.
        if (b) {
            final RolloutsTracker instance = RolloutsTracker.INSTANCE;
            // Two guards are nested: a class-level SafeCall check around everything and an
            // instance-level one around the settings lookup. A failure while fetching settings is
            // reported there and still lets the pendingAppSettings check run.
            if (!SafeCall.isDisabled(RolloutsTracker.class)) {
                try {
                    final RolloutsTracker tracker = RolloutsTracker.INSTANCE;
                    tracker.getClass();
                    if (!SafeCall.isDisabled(tracker)) {
                        try {
                            final j_2 settingsManager = j_2.a;
                            final com.facebook.internal.h settings = j_2.h(FacebookSettings.getApplicationId(), false);
                            // A null settings result leaves pendingAppSettings as it was.
                            if (settings != null) {
                                RolloutsTracker.pendingAppSettings = settings.m;
                            }
                        }
                        catch (final Throwable t) {
                            SafeCall.handleError(tracker, t);
                        }
                    }
                    // enabled turns on whenever pendingAppSettings is non-null, including a value
                    // kept from an earlier call.
                    if (RolloutsTracker.pendingAppSettings != null) {
                        RolloutsTracker.enabled = true;
                    }
                }
                catch (final Throwable t2) {
                    SafeCall.handleError(RolloutsTracker.class, t2);
                }
            }
        }
    }

    @Override
    public final Bundleable fromBundle_2(final Bundle bundle) {
        // Id 11 decodes a clipping configuration. Every other id decodes a VideoSize, including
        // ids whose instances exist only for other callbacks.
        switch (this.id) {
            default: {
                return VideoSize.a(bundle);
            }
            case 11: {
                return MediaItem.ClippingConfiguration.a(bundle);
            }
        }
    }

    @Override
    public final Object get() {
        // Each call asks AdRequest.i again; nothing is cached in this object.
        return AdRequest.i();
    }

    @Override
    public final int getScore(final Object o) {
        // The codec's score comes from MediaCodecUtil.c. An argument that is not a MediaCodecInfo
        // throws ClassCastException.
        return MediaCodecUtil.c((MediaCodecInfo)o);
    }

    @Override
    public final void invoke(final Object o) {
        ((AnalyticsListener2)o).getClass();
    }

    @Override
    public final void invokeCallback(final Invocation invocation) {
        // The invocation is handed on unchanged, whatever the id.
        SharedInstances.a(invocation);
    }

    // The argument is not kept; only the id is recorded.
    public ModeDispatcher(final EventSource eventSource) {
        // Id 14 matches neither switch, so apply returns its argument and fromBundle_2 decodes a
        // VideoSize.
        this.id = 14;
    }

    @Override
    public final Rating fromBundle(final Bundle bundle) {
        // Keys are base-36 field numbers, so 1 to 9 are "1" to "9" and 10 to 13 are "a" to "d".
        // The nested item is decoded only when its bundle is present; otherwise the entry gets a
        // null item.
        final Bundle itemBundle = bundle.getBundle(Integer.toString(1, 36));
        final PlaybackProperties mediaItem = itemBundle != null ? (PlaybackProperties)PlaybackProperties.CREATOR.fromBundle(itemBundle) : null;
        // Time fields default to -9223372036854775807, which is Long.MIN_VALUE + 1, when their key
        // is missing.
        final long firstTime = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L);
        final long secondTime = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L);
        final long thirdTime = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L);
        final boolean firstFlag = bundle.getBoolean(Integer.toString(5, 36), false);
        final boolean secondFlag = bundle.getBoolean(Integer.toString(6, 36), false);
        final Bundle liveBundle = bundle.getBundle(Integer.toString(7, 36));
        // Live settings use their own keys, from "0", inside the nested bundle. Their floats
        // default to -3.4028235E38F, the negative of Float.MAX_VALUE.
        final PlaybackProperties.LiveSettings liveSettings = liveBundle != null
                ? new PlaybackProperties.LiveSettings(liveBundle.getLong(Integer.toString(0, 36), -9223372036854775807L),
                liveBundle.getLong(Integer.toString(1, 36), -9223372036854775807L),
                liveBundle.getLong(Integer.toString(2, 36), -9223372036854775807L),
                liveBundle.getFloat(Integer.toString(3, 36), -3.4028235E38F),
                liveBundle.getFloat(Integer.toString(4, 36), -3.4028235E38F)) : null;
        final boolean isPlaceholder = bundle.getBoolean(Integer.toString(8, 36), false);
        // Unlike the time fields, startPosition, both indexes and offset default to 0.
        final long startPosition = bundle.getLong(Integer.toString(9, 36), 0L);
        final long duration = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L);
        final int firstIndex = bundle.getInt(Integer.toString(11, 36), 0);
        final int lastIndex = bundle.getInt(Integer.toString(12, 36), 0);
        final long offset = bundle.getLong(Integer.toString(13, 36), 0L);
        final TimelineWindow.Entry entry = new TimelineWindow.Entry();
        // Arguments are passed by position and must follow the parameter order of
        // TimelineWindow.Entry.set. isPlaceholder is not among them, so it is assigned separately
        // afterwards.
        entry.set(TimelineWindow.Entry.DEFAULT_KEY, mediaItem, firstTime, secondTime, thirdTime, firstFlag, secondFlag, liveSettings, startPosition, duration, firstIndex, lastIndex, offset);
        entry.isPlaceholder = isPlaceholder;
        return entry;
    }

    // The arguments are not kept; only the id is recorded.
    public ModeDispatcher(final AnalyticsListener2.EventData eventData, final String s, final long first, final long second) {
        // Id 17 also matches neither switch and takes the default branches.
        this.id = 17;
    }
}
