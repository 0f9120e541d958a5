package zendesk.classic.messaging.ui;

import app.messaging.EventSink;
import app.messaging.MessageOptions;
import app.messaging.ResponseOptions;
import app.messaging.SettingsHolder;
import zendesk.classic.messaging.c_2;

/**
 * Stand-in for the Zendesk classic messaging SDK's input consumer (under its packed name): the
 * composer hands it the text to send; it sends the picked files first, then the text.
 */
public class b {
    private final EventSink eventSink;
    private final c_2 eventFactory;
    private final MessageOptions picked;
    private final ResponseOptions files;

    public b(EventSink eventSink, c_2 eventFactory, SettingsHolder settings, MessageOptions picked, ResponseOptions files) {
        this.eventSink = eventSink;
        this.eventFactory = eventFactory;
        this.picked = picked;
        this.files = files;
    }

    /** Sends [text]; false (nothing sent) when there is neither text nor a picked file. */
    public boolean a(String text) {
        if (text.trim().isEmpty() && picked.selected.isEmpty()) {
            return false;
        }
        files.onResolved(new java.util.ArrayList<>(picked.selected));
        picked.selected.clear();
        if (!text.trim().isEmpty()) {
            eventSink.onEvent(eventFactory.textInput(text.trim()));
        }
        return true;
    }
}
