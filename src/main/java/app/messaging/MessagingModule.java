/*
 * A SignalFlag that returns the same model instance, the one given to the constructor, from every
 * get().
 */
package app.messaging;

import app.signal.SignalFlag;

/** Hands out the chat's messaging model (an event sink bound to the chat's state). */
public final class MessagingModule implements SignalFlag {
    private final zendesk.classic.messaging.k_2 model;

    public MessagingModule(zendesk.classic.messaging.k_2 model) {
        this.model = model;
    }

    @Override
    public Object get() {
        return model;
    }
}
