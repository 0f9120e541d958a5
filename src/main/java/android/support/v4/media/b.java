package android.support.v4.media;

import android.app.NotificationChannelGroup;

public final class b {
    /**
     * Channel groups need API 26; the name is shown to users.
     */
    public static NotificationChannelGroup c(String groupId, String groupName) {
        return new NotificationChannelGroup(groupId, groupName);
    }
}
