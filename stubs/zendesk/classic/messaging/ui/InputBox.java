package zendesk.classic.messaging.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.chat.ui.AttachmentsClickListener;
import app.chat.ui.FocusBackgroundListener;
import app.chat.ui.InputTextWatcher;
import app.chat.ui.ShowKeyboardOnClick;

import com.lorrafen.hidden.spots.R;

/**
 * Stand-in for the Zendesk classic messaging SDK's composer view: an attachments button [d_3],
 * the text field [c] in its background [b], and a send button enabled by [c(boolean)]. The chat
 * code's listeners drive it; [h] is an extra text watcher, [i] the attachments click listener.
 */
public class InputBox extends LinearLayout {
    public final FrameLayout b;
    public final EditText c;
    public final AttachmentsIndicator d_3;
    public final Button send;
    @Nullable public TextWatcher h;
    @Nullable public View.OnClickListener i;
    @Nullable private b consumer;

    public InputBox(Context context) {
        this(context, null);
    }

    public InputBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        d_3 = new AttachmentsIndicator(context);
        b = new FrameLayout(context);
        b.setBackgroundResource(R.drawable.zui_background_composer_inactive);
        c = new EditText(context);
        c.setId(R.id.zui_input_text);
        b.addView(c);
        send = new Button(context);
        send.setText(">");
        send.setId(R.id.zui_send_button);
        addView(d_3);
        addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send);
        c(false);

        c.addTextChangedListener(new InputTextWatcher(this));
        c.setOnFocusChangeListener(new FocusBackgroundListener(this));
        d_3.setOnClickListener(new AttachmentsClickListener(this));
        b.setOnClickListener(new ShowKeyboardOnClick(this));
        send.setOnClickListener(v -> {
            if (consumer != null && consumer.a(c.getText().toString())) {
                c.setText(null);
            }
        });
    }

    /** Enables the send button. */
    public void c(boolean enabled) {
        send.setEnabled(enabled);
    }

    public void setInputConsumer(b consumer) {
        this.consumer = consumer;
    }

    public void setHint(String hint) {
        c.setHint(hint);
    }

    public void setInputType(int inputType) {
        c.setInputType(inputType);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        c.setEnabled(enabled);
    }

    public void setAttachmentsIndicatorClickListener(@Nullable View.OnClickListener listener) {
        i = listener;
    }
}
