/*
 * Creates an empty builder for a media metrics playback error event.
 */
package android.support.v4.media;

import android.media.metrics.PlaybackErrorEvent;

public final class s_2 {
    public static PlaybackErrorEvent.Builder c() {
        return new PlaybackErrorEvent.Builder();
    }
}
