/*
 * Acts as one shared callback object whose int field b picks what each interface method does, so
 * one class fills many listener, mapper, factory and parser roles. Callers fix the kind through
 * the constructor, and the two extra constructors set b to 14 and 13. invoke dispatches listener
 * events, apply maps values, a builds objects from a Bundle, and readJson parses a filename and
 * Base64 contents into SyncSettings. The other methods do not read b.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.d;
import android.util.Base64;
import android.util.JsonReader;

import androidx.arch.core.util.Function;

import com.applovin.impl.a8_2;
import com.applovin.impl.ge;
import com.applovin.impl.o2_2;
import com.applovin.impl.pe_2;
import com.applovin.impl.r6_2;
import com.applovin.impl.tl_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.smaato.sdk.video.fi.CheckedFunction;

import io.ContextValues;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.b0_2;
import io.bidmachine.media3.extractor.DefaultExtractorsFactory;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

import player.analytics.AnalyticsListener2;

import consent.ConsentMap;
import consent.ConsentState;

import events.EventHub;

import sync.SyncSettings;

import subscription.Subscription;

public final class c_2 implements o2_2.a_2, Function, EventHub.Listener, Bundleable.Creator, ListenerSet.Event, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Subscription.Listener, ContextValues.Extractor, CheckedFunction {
    /**
     * The kind selector read by invoke, apply and a; since it is final, each instance keeps one
     * behavior.
     */
    public final int b;

    public c_2(int kind) {
        this.b = kind;
    }

    /**
     * A hash step for a boolean field: Boolean.hashCode gives 1231 for true and 1237 for false, so
     * d(0, 31, true) = 1231 * 31 = 38161.
     */
    public static int d(int result, int prime, boolean value) {
        return (Boolean.hashCode(value) + result) * prime;
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 8 and 9 expect a Player.Listener. Kind 13 and every other kind only check that the
        // argument is a non-null AnalyticsListener2, and throw ClassCastException or
        // NullPointerException if it is not.
        switch (this.b) {
            case 8:
                b0_2.w((Player.Listener) obj);
                return;
            case 9:
                ((Player.Listener) obj).onRenderedFirstFrame();
                return;
            case 13:
                ((AnalyticsListener2) obj).getClass();
                return;
            default:
                ((AnalyticsListener2) obj).getClass();
                return;
        }
    }

    /**
     * Appends the list's toString and then the separator, and returns the builder's whole text.
     * For example, "x=" with [1, 2] and ';' gives "x=[1, 2];". The builder is changed in place.
     */
    public static String e(StringBuilder stringBuilder, List list, char separator) {
        stringBuilder.append(list).append(separator);
        return stringBuilder.toString();
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Kinds 3 and 4 convert a tl_2 through helper calls. Any other kind parses a String, so
        // "1.5" yields a boxed 1.5f and non-numeric text throws NumberFormatException.
        switch (this.b) {
            case 3:
                return ge.t((tl_2) obj);
            case 4:
                return pe_2.i((tl_2) obj);
            default:
                return Float.parseFloat((String) obj);
        }
    }

    public static StringBuilder f(String prefix, SimpleTypeMarker simpleTypeMarker, String suffix) {
        // Builds prefix, then the marker's toString, then suffix, and leaves the result as a
        // builder so callers can keep appending.
        return new StringBuilder(prefix).append(simpleTypeMarker).append(suffix);
    }

    @Override // com.applovin.impl.o2_2.a_2
    public o2_2 a(Bundle bundle) {
        // Kind 2 restores the object through a8_2, and every other kind through r6_2.
        switch (this.b) {
            case 2:
                return a8_2.c(bundle);
            default:
                return r6_2.b(bundle);
        }
    }

    @Override // events.EventHub.Listener
    public Object readJson(JsonReader jsonReader) throws IOException {
        // Reads exactly one JSON object. Fields may come in any order and unknown ones are
        // skipped; if a key repeats, its last value wins.
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            // Throws NullPointerException on a null name before the equals checks run.
            nextName.getClass();
            if (nextName.equals("filename")) {
                filename = jsonReader.nextString();
                // nextString never returns null; a JSON null value makes it throw
                // IllegalStateException instead.
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            } else if (nextName.equals("contents")) {
                // The value is Base64 text decoded with flag 2, Base64.NO_WRAP. Malformed text
                // makes decode throw IllegalArgumentException.
                contents = Base64.decode(jsonReader.nextString(), 2);
                if (contents == null) {
                    throw new NullPointerException("Null contents");
                }
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Both fields are required, so an empty object, or one missing either field, goes on to
        // the error below.
        if (filename != null && contents != null) {
            return new SyncSettings(filename, contents);
        }
        // sb collects " filename" and/or " contents", each with a leading space, for the exception
        // message.
        StringBuilder sb = new StringBuilder();
        if (filename == null) {
            sb.append(" filename");
        }
        if (contents == null) {
            sb.append(" contents");
        }
        throw new IllegalStateException(d.d("Missing required properties:", sb));
    }

    @Override // io.ContextValues.Extractor
    public String getInstallerSource(Context context) {
        // getInstallerPackageName returns null when the installer is unknown, such as for an app
        // installed over adb, and the method then returns the empty string.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return Player.Commands.a(bundle);
    }

    @Override // io.bidmachine.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    public c_2(AnalyticsListener2.PositionInfo positionInfo, ConsentMap consentMap, ConsentState consentState) {
        // Sets kind 14, which invoke, apply and a all handle in their default branches.
        this.b = 14;
    }

    public c_2(int value, AnalyticsListener2.PositionInfo positionInfo, boolean flag) {
        // Sets kind 13, for which invoke only checks for a non-null AnalyticsListener2.
        this.b = 13;
    }
}
