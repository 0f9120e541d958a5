/*
 * Registers an orientation receiver on a context with flag 4, RECEIVER_NOT_EXPORTED, so only
 * broadcasts from this app or the system reach it.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.IntentFilter;

import com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver;

public final class o_2 {
    public static void g(Context context, OrientationBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }
}
