package messagingevents;

import app.messaging.EventSink;

/** The chat's event sink under the name its cells and typing indicator use. */
public interface EventTracker extends EventSink {
}
