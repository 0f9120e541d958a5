/*
 * Turns a resolved list of ContentInfo into one FilesSent event, stamped with the current time and
 * passed to the event sink.
 */
package app.messaging;

import java.util.Date;
import java.util.List;

/** Receives the files the pickers resolved and sends them to the chat's event sink. */
public final class ResponseOptions {
    private final EventSink eventSink;

    public ResponseOptions(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    public void onResolved(List<ContentInfo> files) {
        // An empty list sends no event.
        if (!files.isEmpty()) {
            eventSink.onEvent(new zendesk.classic.messaging.b.FilesSent("files_sent", new Date(), files));
        }
    }
}
