/*
 * The state starts at EXITED and the listener at null until they are set.
 */
package app.chat.ui;

import androidx.annotation.Nullable;

/** The lost-connection banner: where its enter/exit animation is, and its reconnect action. */
public final class BannerPosition {
    public enum State { ENTERING, ENTERED, EXITING, EXITED }

    public State state = State.EXITED;
    @Nullable public ReconnectClickListener reconnectListener;
}
