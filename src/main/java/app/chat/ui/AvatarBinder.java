/*
 * Shows an avatar in one of three ways, checked in order: a drawable resource, a single-letter
 * initial, or the default avatar icon.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrafen.hidden.spots.R;

import app.text.StringUtils;
import zendesk.classic.messaging.ui.AvatarView;

public final class AvatarBinder {

    public void bind(@NonNull AvatarState avatar, @NonNull AvatarView view) {
        if (avatar.drawableRes != null) {
            // The drawable branch clears the background; the other two branches set it from
            // view.a(avatar.content).
            view.setBackground(null);
            view.b.setImageResource(avatar.drawableRes);
            view.c.setVisibility(View.GONE);
            view.b.setVisibility(View.VISIBLE);
        } else if (StringUtils.isNotEmpty(avatar.initials) && avatar.initials.matches("[a-zA-Z]")) {
            view.setBackground(view.a(avatar.content));
            view.c.setText(avatar.initials);
            view.c.setVisibility(View.VISIBLE);
            view.b.setVisibility(View.GONE);
        } else {
            view.setBackground(view.a(avatar.content));
            view.b.setImageResource(R.drawable.zui_ic_default_avatar_16);
            view.c.setVisibility(View.GONE);
            view.b.setVisibility(View.VISIBLE);
        }
    }
}
