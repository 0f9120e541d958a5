/*
 * Creates an empty builder for a media metrics network event.
 */
package android.support.v4.media;

import android.media.metrics.NetworkEvent;

final class c_2 {
    public static NetworkEvent.Builder b() {
        return new NetworkEvent.Builder();
    }
}
