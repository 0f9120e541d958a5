/*
 * Reports typing activity to the widget's TypingIndicator on every change to the input text.
 */
package app.chat.ui;

import android.text.Editable;

import messagingevents.TypingIndicator;
import messagingutil.SimpleTextWatcher;

import java.util.Date;

public final class InputTextWatcher2 extends SimpleTextWatcher {
    public final zendesk.classic.messaging.ui.d widget;

    public InputTextWatcher2(zendesk.classic.messaging.ui.d widget) {
        this.widget = widget;
    }

    @Override
    public final void afterTextChanged(Editable s2) {

        final TypingIndicator typingIndicator = this.widget.e;
        // When typing is already flagged, only the stop timer is pushed back, so it fires DELAY
        // after the latest change.
        if (typingIndicator.typing) {
            typingIndicator.handler.removeCallbacks(typingIndicator.stopRunnable);
            typingIndicator.handler.postDelayed(typingIndicator.stopRunnable, TypingIndicator.DELAY);
        } else {
            // On the first change of a burst the flag is set before reporting, so typing_started
            // is sent once until something clears the flag.
            typingIndicator.typing = true;
            typingIndicator.eventTracker.onEvent(new zendesk.classic.messaging.b.o_2("typing_started", new Date()));
            typingIndicator.handler.postDelayed(typingIndicator.stopRunnable, TypingIndicator.DELAY);
        }
    }
}
