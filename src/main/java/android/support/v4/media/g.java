/*
 * Wraps three calls: reading the first color component, clipping a rectangle out of a canvas, and
 * setting an audio-focus request value of 0 on a video player view.
 */
package android.support.v4.media;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class g {
    public static float a(Color color) {
        // Index 0 is the first component of the color's model, which is red when the model is RGB.
        return color.getComponent(0);
    }

    public static void f(Canvas canvas, RectF rect) {
        // Later drawing on the canvas skips the area inside rect until the canvas state is
        // restored.
        canvas.clipOutRect(rect);
    }

    public static void g(VideoPlayerView view) {
        view.setAudioFocusRequest(0);
    }
}
