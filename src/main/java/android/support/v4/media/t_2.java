/*
 * Creates a track change event builder for the given track type, such as audio, video or text.
 */
package android.support.v4.media;

import android.media.metrics.TrackChangeEvent;

public final class t_2 {
    public static TrackChangeEvent.Builder d(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
