/*
 * Creates a two-circle radial gradient from color longs, and stamps a fixed player version string
 * onto playback metrics builders.
 */
package android.support.v4.media;

import android.graphics.Shader;
import android.media.metrics.PlaybackMetrics;

public final class p_2 {
    public static android.graphics.RadialGradient a(float startX, float startY, float startRadius, float endX, float endY, float endRadius, long[] colors, float[] stops, Shader.TileMode tileMode) {
        // colors and stops must have equal lengths, with stops rising from 0 to 1, or stops may be
        // null for even spacing. The colors are color longs, so each can carry its own color
        // space.
        return new android.graphics.RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode);
    }

    public static PlaybackMetrics.Builder d(PlaybackMetrics.Builder builder) {
        // Returns the same builder so that calls can be chained.
        return builder.setPlayerVersion("2.18.2");
    }
}
