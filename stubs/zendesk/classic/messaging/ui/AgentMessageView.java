package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.ui.Updatable;

/** Stand-in for the Zendesk classic messaging SDK's cell of an agent's message: avatar, name, text. */
public class AgentMessageView extends LinearLayout implements Updatable<AgentMessageView.Cell> {
    private final AvatarView avatar;
    private final TextView name;
    private final TextView text;

    /** What the cell shows. */
    public static final class Cell {
        public final String name;
        public final String text;
        public final app.chat.ui.AvatarState avatar;
        public final app.chat.ui.AvatarBinder binder;
        public final app.chat.ui.VisibilityState props;

        public Cell(String name, String text, app.chat.ui.AvatarState avatar, app.chat.ui.AvatarBinder binder, app.chat.ui.VisibilityState props) {
            this.name = name;
            this.text = text;
            this.avatar = avatar;
            this.binder = binder;
            this.props = props;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).text.equals(text) && ((Cell) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return 31 * name.hashCode() + text.hashCode();
        }
    }

    public AgentMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        avatar = new AvatarView(context, null);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        name = new TextView(context);
        name.setTextSize(10);
        text = new TextView(context);
        text.setPadding(24, 12, 24, 12);
        text.setBackgroundColor(0xFFEEEEEE);
        column.addView(name);
        column.addView(text);
        addView(avatar, new LayoutParams(64, 64));
        addView(column);
    }

    @Override
    public void update(Cell cell) {
        name.setText(cell.name);
        text.setText(cell.text);
        cell.binder.bind(cell.avatar, avatar);
        cell.props.applyVisibility(this, null, null);
    }
}
