/*
 * Groups string and path helpers with one class that serves several callback interfaces: a
 * ToggleRating restorer, a CueGroup restorer, a test of whether an activity's requested
 * orientation is fixed, and no-op listener events. The orientation test settles most values
 * directly. For one value it defers to Orientations.isLocked, passing it a new d(11) instance.
 * Instances keep only the type field.
 */
package android.support.v4.media;

import analytics.PlaybackListener;

import android.app.Activity;
import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.mbridge.msdk.setting.h;
import com.smaato.sdk.core.util.fi.Function;

import display.Orientations;

import io.Checks;
import io.Listeners;
import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.rendering.utils.Executable;

import media.Restorable;
import media.ToggleRating;

import source.ConsentMap;
import source.LoadInfo;

public final class d implements Executable, Bundleable.Creator, Restorable.Creator, Listeners.Event, Function {
    // Selects which of the merged callbacks this instance performs.
    public final int type;

    public d(int i) {
        this.type = i;
    }

    /**
     * lineTo takes absolute coordinates, so (0, 0, 4, 4) draws a segment ending exactly at (4, 4).
     */
    public static PathBuilder moveThenLine(float x, float y, float toX, float toY) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.lineTo(toX, toY);
        return builder;
    }

    public static com.mbridge.msdk.setting.g settingsFor(h settings) {
        return settings.d(com.mbridge.msdk.foundation.controller.c_2.n().b());
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String prefixed(String prefix, StringBuilder builder) {
        // The cast selects append(Object), which appends the builder's current text; a null
        // builder appends "null".
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    @Override // media.Restorable.Creator
    public final Restorable fromBundle(Bundle bundle) {
        // The bundle must hold 0 under key "0". A missing key reads as -1 and fails the check.
        Checks.check(bundle.getInt(Integer.toString(0, 36), -1) == 0);
        // Key "1" records whether a value was set, and key "2" is read only then, so an unset
        // rating stays distinct from a rating set to false.
        return bundle.getBoolean(Integer.toString(1, 36), false) ? new ToggleRating(bundle.getBoolean(Integer.toString(2, 36), false)) : new ToggleRating();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        // Only a default branch exists, so every type delegates to CueGroup.a.
        switch (this.type) {
            default:
                return CueGroup.a(bundle);
        }
    }

    @Override // io.bidmachine.rendering.utils.Executable
    public final void execute(Object obj) {
        ((io.bidmachine.rendering.internal.h) obj).b();
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public final Object apply(Object obj) {
        Activity activity = (Activity) obj;
        int requestedOrientation = activity.getRequestedOrientation();
        boolean fixed = true;
        // Orientations pinned to one layout count as fixed; 3 (behind) is checked separately.
        if (requestedOrientation != 11 && requestedOrientation != 12 && requestedOrientation != 14 && requestedOrientation != 0 && requestedOrientation != 1) {
            if (requestedOrientation != 3) {
                // Values 5 to 9 also count as fixed. Any other value that reaches this switch,
                // such as 2 or 4, is reported as not fixed.
                switch (requestedOrientation) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        break;
                    default:
                        fixed = false;
                        break;
                }
            } else {
                // For 3 the answer depends on the activity's state as Orientations.isLocked judges
                // it.
                fixed = Orientations.isLocked(activity, new d(11));
            }
        }
        // The result is boxed because this apply returns Object.
        return Boolean.valueOf(fixed);
    }

    @Override // io.Listeners.Event
    public void invoke(Object obj) {
        // Both listener events handled here are no-ops.
    }

    public d(PlaybackListener.EventInfo eventInfo, int value) {
        // Arguments are ignored; only type 9 is stored.
        this.type = 9;
    }

    public d(PlaybackListener.EventInfo eventInfo, ConsentMap consentMap, LoadInfo loadInfo) {
        // Arguments are ignored; only type 10 is stored.
        this.type = 10;
    }
}
