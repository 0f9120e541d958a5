package zendesk.classic.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.ui.AttachmentMessageItem;
import app.chat.ui.CellStyler;
import app.chat.ui.MessageItem;
import app.chat.ui.MessageLongClickListener;
import app.chat.ui.TextMessageItem;
import app.chat.ui.Updatable;

/**
 * Stand-in for the Zendesk classic messaging SDK's cell of a user's message (text or file), on
 * the right, styled and given its long-press menu by the chat code.
 */
public class EndUserMessageView extends LinearLayout implements Updatable<MessageItem> {
    private final LinearLayout bubble;
    private final TextView text;
    private final TextView status;

    public EndUserMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        bubble = new LinearLayout(context);
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(24, 12, 24, 12);
        bubble.addView(text);
        status = new TextView(context);
        status.setText("Delivered");
        status.setTextSize(10);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void update(MessageItem item) {
        if (item instanceof TextMessageItem) {
            text.setText(((TextMessageItem) item).text);
        } else if (item instanceof AttachmentMessageItem && ((AttachmentMessageItem) item).attachment != null) {
            text.setText("\uD83D\uDCCE " + ((AttachmentMessageItem) item).attachment.name);
        }
        CellStyler.bindBackground(item, bubble);
        CellStyler.bindClickListener(bubble, item);
        bubble.setOnLongClickListener(new MessageLongClickListener(bubble, item));
        item.author.applyVisibility(this, status, null);
    }
}
