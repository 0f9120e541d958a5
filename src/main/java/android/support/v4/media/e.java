/*
 * Provides small formatting, path, Parcel and Compose helpers alongside one class that implements
 * a range of callback and factory interfaces. Where an interface method has two targets, the type
 * field chooses between them. The class turns bundles into objects, sets an automatic-logging flag
 * behind a guard, and looks up an optional FLAC extractor constructor through reflection. Apart
 * from type the instance keeps no state.
 */
package android.support.v4.media;

import analytics.PlaybackListener;

import android.os.Bundle;
import android.os.Parcel;

import androidx.arch.core.util.Function;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.impl.ge;
import com.applovin.impl.nh_2;
import com.applovin.impl.o2_2;
import com.applovin.impl.po_2;
import com.applovin.impl.tl_2;
import com.applovin.impl.tr_2;
import com.applovin.impl.vb_2;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.mbridge.msdk.foundation.tools.t0_2;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import coroutines.Scope;

import events.AutoLogging;

import extract.ComposableSingletons;
import extract.ModifierFactory;

import guard.SafeCall;

import io.Listeners;
import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.exoplayer.ExoPlaybackException;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class e implements vb_2.b, Function, o2_2.a_2, Executable, Bundleable.Creator, com.facebook.internal.e.a_2, Listeners.Event, ModifierFactory.Loader.ConstructorSupplier, CheckedFunction {
    // Selects which of the merged callbacks this instance performs.
    public final int type;

    public e(int i) {
        this.type = i;
    }

    public static int toPixels(float value) {
        return t0_2.a(com.mbridge.msdk.foundation.controller.c_2.n().d(), value);
    }

    public static CompositionScopedCoroutineScopeCanceller rememberCanceller(Scope scope, Composer composer) {
        // The canceller is stored with updateRememberedValue, so the composer keeps it across
        // recompositions, and it is also returned for immediate use.
        CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
        composer.updateRememberedValue(canceller);
        return canceller;
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The binder is read before recycle because a recycled parcel must not be read again; the
        // caller gives up the parcel by calling this.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static StringBuilder builderWith(long value, String prefix, String suffix) {
        // Appends prefix, number and suffix in that order; for example (5, "n=", ";") gives
        // "n=5;". The builder is returned so more can be appended.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Adds two absolute segments and closes the subpath back to its start, then returns the
     * builder's accumulated node list.
     */
    public static List closeWithLines(PathBuilder builder, float x1, float y1, float x2, float y2) {
        builder.lineTo(x1, y1);
        builder.lineTo(x2, y2);
        builder.close();
        return builder.getNodes();
    }

    public static void putTwo(HashMap map, String key, Integer value, int otherValue, String otherKey) {
        // otherValue is boxed on put. If the two keys are equal, the second put overwrites the
        // first.
        map.put(key, value);
        map.put(otherKey, otherValue);
    }

    @Override // com.applovin.impl.o2_2.a_2
    public final o2_2 a(Bundle bundle) {
        // Type 6 takes the constructor branch; every other type uses the static factory.
        switch (this.type) {
            case 6:
                return new nh_2(bundle);
            default:
                return po_2.b(bundle);
        }
    }

    @Override // com.facebook.internal.e.a_2
    public final void c(boolean enabled) {
        // Both branches do the same guarded write and differ only in the value stored, so the flag
        // mirrors enabled.
        if (enabled) {
            AutoLogging instance = AutoLogging.INSTANCE;
            // The write is skipped while SafeCall reports the class as blocked. Any throwable from
            // the write goes to SafeCall.handle instead of escaping.
            if (!SafeCall.isBlocked(AutoLogging.class)) {
                try {
                    AutoLogging.enabled.set(true);
                } catch (Throwable error) {
                    SafeCall.handle(AutoLogging.class, error);
                }
            }
        } else {
            AutoLogging instance = AutoLogging.INSTANCE;
            if (!SafeCall.isBlocked(AutoLogging.class)) {
                try {
                    AutoLogging.enabled.set(false);
                } catch (Throwable error) {
                    SafeCall.handle(AutoLogging.class, error);
                }
            }
        }
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Type 5 expects a tl_2 argument and every other type a String; a mismatched argument
        // throws ClassCastException.
        switch (this.type) {
            case 5:
                return ge.u((tl_2) obj);
            default:
                return MediaFileParser.d((String) obj);
        }
    }

    @Override // extract.ModifierFactory.Loader.ConstructorSupplier
    public final Constructor<? extends ComposableSingletons> getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The classes are looked up by name, so nothing links to the FLAC extension at compile
        // time; a missing class throws ClassNotFoundException to the caller.
        Method method = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", new Class[0]);
        Object[] arguments = new Object[0];
        // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable, and in that case
        // the method returns null instead of a constructor.
        if (Boolean.TRUE.equals(method.invoke(null, arguments))) {
            // The extractor must offer a constructor that takes one int.
            return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(ComposableSingletons.class).getConstructor(Integer.TYPE);
        }
        return null;
    }

    @Override // com.applovin.impl.vb_2.b
    public final void a(Object obj) {
        tr_2.d((com.applovin.impl.adview.b) obj);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        // Type 12 restores an ExoPlaybackException; every other type restores DefaultTrackSelector
        // parameters.
        switch (this.type) {
            case 12:
                return ExoPlaybackException.a(bundle);
            default:
                return DefaultTrackSelector.Parameters.a(bundle);
        }
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object obj) {
        ((AdProcessCallback) obj).processLoadSuccess();
    }

    @Override // io.Listeners.Event
    public void invoke(Object obj) {
        // The listener event handled here is a no-op.
    }

    public e(PlaybackListener.EventInfo eventInfo, String text, long firstValue, long secondValue) {
        // Arguments are discarded; only type 15 is kept.
        this.type = 15;
    }
}
