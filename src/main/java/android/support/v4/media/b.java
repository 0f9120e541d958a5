/*
 * Holds two static helpers: one hash-combining step for int fields and one factory for a
 * notification channel group built from an id and a visible name.
 */
package android.support.v4.media;

import android.app.NotificationChannelGroup;

public final class b {
    /** A hash step: (value's hash + addend) * factor. */
    public static int a(int value, int addend, int factor) {
        // Integer.hashCode returns the value itself, so a(3, 10, 31) gives (3 + 10) * 31 = 403,
        // and large products wrap around silently.
        return (Integer.hashCode(value) + addend) * factor;
    }

    public static NotificationChannelGroup c(String groupId, String groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}
