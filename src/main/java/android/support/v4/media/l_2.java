/*
 * Starts an audio focus request builder for a given focus gain, and registers one specific
 * receiver type as exported with flag 2.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;

import com.bytedance.sdk.openadsdk.oem.IPMiBroadcastReceiver;

public final class l_2 {
    public static AudioFocusRequest.Builder d(int focusGain) {
        // focusGain must be one of the AudioManager AUDIOFOCUS_GAIN constants; for any other value
        // the builder throws IllegalArgumentException.
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void h(Context context, IPMiBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }
}
