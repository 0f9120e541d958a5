/*
 * Each get() wraps the module's model in a new ResponseOptions; the cast requires that model to
 * implement EventSink.
 */
package app.messaging;

import app.signal.SignalFlag;

/** Hands out the receiver of picked files, bound to the chat's event sink. */
public final class StateHolder implements SignalFlag {
    private final MessagingModule module;

    public StateHolder(MessagingModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new ResponseOptions((EventSink) module.get());
    }
}
