/*
 * Builds an AvatarState from an AvatarInfo, keeping only the first character of info.b as the
 * initials, so "abc" gives "a".
 */
package app.chat.ui;

import androidx.annotation.NonNull;

import app.messaging.AvatarInfo;
import app.text.StringUtils;

public final class AvatarStateMapper {

    public static AvatarState toAvatarState(@NonNull AvatarInfo info) {
        // Empty info.b gives "", which AvatarBinder turns into the default icon.
        final String initials = StringUtils.isNotEmpty(info.b) ? info.b.substring(0, 1) : "";
        return new AvatarState(info.c, initials, info.f);
    }
}
