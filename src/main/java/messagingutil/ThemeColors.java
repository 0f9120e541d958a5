/*
 * Static-only: the private constructor blocks instances, and resolveColor reads a theme attribute
 * with references resolved.
 */
package messagingutil;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Reads colours of the chat screen's theme. */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** The colour the theme gives [attr], or the colour resource [fallback] when it gives none. */
    public static int resolveColor(@AttrRes int attr, Context context, @ColorRes int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            // An attribute that points at a colour resource has a nonzero resourceId, so the
            // colour is loaded from that resource; a literal colour has resourceId 0 and its ARGB
            // int in data.
            return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        }
        return ContextCompat.getColor(context, fallback);
    }
}
