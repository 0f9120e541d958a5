package app.chat.ui;

import messagingconfig.ChatOptions;
import messagingevents.EventTracker;
import messagingevents.EventTrackerProvider;

/**
 * Factory that builds a new messaging UI object on each get() call from six injected providers.
 * Every dependency is pulled fresh from its provider at that moment, a new AvatarStateMapper is
 * created each time, and the seven values go to the constructor in a fixed order.
 */
public final class ChatWidgetProvider implements pw.b {

    public final jz.a_2<ChatState> stateProvider;
    public final jz.a_2<ChatOptions> optionsProvider;
    /**
     * Unlike the other providers, this one's result is cast to EventTracker before use.
     */
    public final EventTrackerProvider eventTracker;
    public final jz.a_2<zendesk.classic.messaging.c_2> messageLogProvider;
    public final jz.a_2<AvatarBinder> responseProvider;
    public final jz.a_2<Boolean> enabledProvider;

    public ChatWidgetProvider(
        jz.a_2<ChatState> stateProvider,
        jz.a_2<ChatOptions> optionsProvider,
        EventTrackerProvider eventTracker,
        jz.a_2<zendesk.classic.messaging.c_2> messageLogProvider,
        jz.a_2<AvatarBinder> responseProvider,
        jz.a_2<Boolean> enabledProvider) {

        this.stateProvider = stateProvider;
        this.optionsProvider = optionsProvider;
        this.eventTracker = eventTracker;
        this.messageLogProvider = messageLogProvider;
        this.responseProvider = responseProvider;
        this.enabledProvider = enabledProvider;
    }

    @Override
    public final Object get() {
        ChatState state = this.stateProvider.get();
        ChatOptions options = this.optionsProvider.get();
        EventTracker eventTracker = (EventTracker) this.eventTracker.get();
        zendesk.classic.messaging.c_2 messageLog = this.messageLogProvider.get();
        AvatarBinder avatarProvider = this.responseProvider.get();
        // Not injected, so each built object gets its own mapper instance.
        AvatarStateMapper cellTypeMapper = new AvatarStateMapper();
        // The Boolean is unboxed straight from its provider, so that provider must return a
        // non-null value.
        boolean hideInputOnAction = enabledProvider.get();
        return new zendesk.classic.messaging.ui.c_2(state, options, eventTracker,
            messageLog, avatarProvider, cellTypeMapper, hideInputOnAction);
    }
}
