/*
 * Immutable avatar description read by AvatarBinder: a required content object, optional initials
 * and an optional drawable resource, which wins over the initials whenever it is non-null.
 */
package app.chat.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AvatarState {

    public final Object content;
    public final String initials;
    public final Integer drawableRes;

    public AvatarState(
        @NonNull Object content,
        @Nullable String initials,
        @Nullable @DrawableRes Integer drawableRes
    ) {
        this.content = content;
        this.initials = initials;
        this.drawableRes = drawableRes;
    }
}
