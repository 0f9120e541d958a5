/*
 * A single-method callback that receives each event object passed to onEvent.
 */
package app.messaging;

/** Receives what the user does in the chat (sent text, picked files, clicks) as events. */
public interface EventSink {
    void onEvent(zendesk.classic.messaging.b event);
}
