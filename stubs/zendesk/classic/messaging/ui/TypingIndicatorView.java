package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.ui.AvatarBinder;
import app.chat.ui.AvatarState;
import app.chat.ui.Updatable;

/** Stand-in for the Zendesk classic messaging SDK's typing cell: the typing agent's avatar and dots. */
public class TypingIndicatorView extends LinearLayout implements Updatable<AvatarState> {
    private final AvatarView avatar;

    public TypingIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        avatar = new AvatarView(context, null);
        TextView dots = new TextView(context);
        dots.setText(" \u2022\u2022\u2022");
        addView(avatar, new LayoutParams(64, 64));
        addView(dots);
    }

    @Override
    public void update(AvatarState state) {
        new AvatarBinder().bind(state, avatar);
    }
}
