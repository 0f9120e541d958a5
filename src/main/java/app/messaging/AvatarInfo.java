/*
 * An immutable author value: the constructor's name, background and optional image go to fields b,
 * c and f.
 */
package app.messaging;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * Who wrote a message: [b] the name (its first letter is the avatar's initial), [c] what the
 * avatar's background is made from, [f] an avatar image, if any.
 */
public final class AvatarInfo {
    public final String b;
    public final Object c;
    /**
     * Null when there is no image; otherwise a drawable resource id.
     */
    @Nullable @DrawableRes public final Integer f;

    public AvatarInfo(String name, Object background, @Nullable @DrawableRes Integer image) {
        this.b = name;
        this.c = background;
        this.f = image;
    }
}
