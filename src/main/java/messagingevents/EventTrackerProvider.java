/*
 * Implements the pw.b provider; each get asks the module again and returns its result as a plain
 * Object.
 */
package messagingevents;

import app.messaging.MessagingModule;

/** Hands out the chat's event tracker: the messaging model of [module]. */
public final class EventTrackerProvider implements pw.b {
    private final MessagingModule module;

    public EventTrackerProvider(MessagingModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.get();
    }
}
