package zendesk.classic.messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.messaging.ContentInfo;
import app.messaging.MessagingState;
import messagingevents.EventTracker;

/**
 * Stand-in for the Zendesk classic messaging SDK's messaging model (under its packed name). It
 * keeps every event it gets; what the user sends joins the conversation as delivered (there is
 * no chat service behind it).
 */
public class k_2 implements EventTracker {
    private final MessagingState state;
    private final List<b> events = new ArrayList<>();

    public k_2(MessagingState state) {
        this.state = state;
    }

    public List<b> getEvents() {
        return events;
    }

    @Override
    public void onEvent(b event) {
        events.add(event);
        if (event instanceof b.TextInput) {
            state.add(new h.TextQuery(UUID.randomUUID().toString(), h.j_2.a_2.DELIVERED, ((b.TextInput) event).text));
        } else if (event instanceof b.FilesSent) {
            for (ContentInfo file : ((b.FilesSent) event).files) {
                state.add(new h.d(UUID.randomUUID().toString(), h.j_2.a_2.DELIVERED, file));
            }
        }
    }
}
