/*
 * Wraps the Notification.Builder constructor that takes a notification channel id, building the
 * notification against the given context.
 */
package android.support.v4.media;

import android.app.Notification;
import android.content.Context;

public final class a_2 {
    public static Notification.Builder a(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
