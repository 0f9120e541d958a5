package zendesk.classic.messaging.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.chat.ui.InputBoxStateObserver;
import app.chat.ui.InputTextWatcher2;
import app.messaging.MessagingState;
import app.messaging.SettingsHolder;
import messagingevents.TypingIndicator;
import zendesk.classic.messaging.k_2;

/**
 * Stand-in for the Zendesk classic messaging SDK's composer (under its packed name): binds an
 * {@link InputBox} to the chat's state (hint, enabled, input type), its typing indicator [e] and
 * the input consumer that sends.
 */
public class d {
    public final AppCompatActivity a;
    public final TypingIndicator e;
    private final MessagingState state;
    private final b consumer;

    public d(AppCompatActivity activity, k_2 model, SettingsHolder settings, b consumer, MessagingState state) {
        this.a = activity;
        this.e = new TypingIndicator(model, new Handler(Looper.getMainLooper()));
        this.state = state;
        this.consumer = consumer;
    }

    public void bind(InputBox inputBox) {
        inputBox.setInputConsumer(consumer);
        inputBox.c.addTextChangedListener(new InputTextWatcher2(this));
        state.composer.observe(a, new InputBoxStateObserver(this, inputBox, null));
    }
}
