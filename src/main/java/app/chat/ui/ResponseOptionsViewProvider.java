/*
 * Factory that builds a new ui.b instance on each get() from an event sink, a messaging client,
 * settings, message options and response options state, each pulled from its provider or holder at
 * call time.
 */
package app.chat.ui;

import app.messaging.MessagingModule;
import app.messaging.ResponseOptions;
import app.messaging.StateHolder;
import app.messaging.EventSink;
import app.messaging.SettingsHolder;
import app.messaging.MessageOptions;
import app.provider.Provider;
import app.signal.SignalFlag;
import app.signal.ValueHolder;

public final class ResponseOptionsViewProvider implements SignalFlag {

    public final MessagingModule messagingModule;
    public final Provider<zendesk.classic.messaging.c_2> clientProvider;
    public final ValueHolder contextProvider;
    public final Provider<MessageOptions> configProvider;
    public final StateHolder stateProvider;

    public ResponseOptionsViewProvider(MessagingModule messagingModule,
                                Provider<zendesk.classic.messaging.c_2> clientProvider,
                                ValueHolder contextProvider,
                                Provider<MessageOptions> configProvider,
                                StateHolder stateProvider) {
        this.messagingModule = messagingModule;
        this.clientProvider = clientProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        // messagingModule.get() must return an EventSink, contextProvider.get() a SettingsHolder
        // and stateProvider.get() a ResponseOptions, or this throws ClassCastException; the other
        // two providers are typed and need no cast.
        return new zendesk.classic.messaging.ui.b(
                (EventSink) messagingModule.get(),
                clientProvider.get(),
                (SettingsHolder) contextProvider.get(),
                configProvider.get(),
                (ResponseOptions) stateProvider.get());
    }
}
