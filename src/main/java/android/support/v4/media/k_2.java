/*
 * Reads the third component of a color, which is blue when the color model is RGB.
 */
package android.support.v4.media;

import android.graphics.Color;

public final class k_2 {
    public static float a(Color color) {
        return color.getComponent(2);
    }
}
