/*
 * Factory that builds a new ui.d instance on each get() from the current activity, messaging
 * client, settings and the style and state providers, pulling each value from its holder or
 * provider at call time.
 */
package app.chat.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.messaging.MessagingModule;
import app.messaging.MessagingState;
import app.provider.Provider;
import app.signal.SignalFlag;
import app.signal.SignalHolder;
import app.signal.ValueHolder;
import app.messaging.SettingsHolder;

public final class MessagingViewProvider implements SignalFlag {

    public final SignalHolder activity;
    public final MessagingModule clientProvider;
    public final ValueHolder configProvider;
    public final Provider<zendesk.classic.messaging.ui.b> styleProvider;
    public final Provider<MessagingState> stateProvider;

    public MessagingViewProvider(
            SignalHolder activity,
            MessagingModule clientProvider,
            ValueHolder configProvider,
            Provider<zendesk.classic.messaging.ui.b> styleProvider,
            Provider<MessagingState> stateProvider
    ) {
        this.activity = activity;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.styleProvider = styleProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public Object get() {
        // activity.value must be an AppCompatActivity, clientProvider.get() a k_2 and
        // configProvider.get() a SettingsHolder, or this throws ClassCastException. The activity
        // is read from the holder's value field at the moment get runs.
        return new zendesk.classic.messaging.ui.d(
                (AppCompatActivity) activity.value,
                (zendesk.classic.messaging.k_2) clientProvider.get(),
                (SettingsHolder) configProvider.get(),
                styleProvider.get(),
                stateProvider.get()
        );
    }
}
