package zendesk.classic.messaging.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Stand-in for the Zendesk classic messaging SDK's avatar: an image [b] or an initial [c] on a
 * round background whose colour [a] derives from what it is given.
 */
public class AvatarView extends FrameLayout {
    private static final int[] COLORS = {0xFF5E35B1, 0xFF00897B, 0xFFF4511E, 0xFF3949AB, 0xFF7CB342};

    public final ImageView b;
    public final TextView c;

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        b = new ImageView(context);
        c = new TextView(context);
        c.setTextColor(0xFFFFFFFF);
        c.setGravity(Gravity.CENTER);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Drawable a(Object content) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLORS[Math.abs(content.hashCode() % COLORS.length)]);
        return circle;
    }
}
