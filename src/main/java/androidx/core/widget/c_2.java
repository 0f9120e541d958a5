/*
 * Forwards one captured string to the game under a fixed message name, reading the handler holder
 * only when the task runs.
 */
package androidx.core.widget;

import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.unity.UnityHandlerHolder;

/**
 * A task posted to the Unity handler. Kind 6 hands the game the answer of a Zendesk tickets check
 * (the updated-ticket count, or "-1") as the message "ZendeskTicketsUpdate"; while no handler is
 * set the answer is dropped.
 */
public final class c_2 implements Runnable {
    private final String data;
    private final int kind;

    public c_2(String data, int kind) {
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Read once into a local, so the null check and the call see the same handler; any kind
        // other than 6 does nothing.
        final JavaMessageHandler handler = UnityHandlerHolder.messageHandler;
        if (kind == 6 && handler != null) {
            handler.HandleMessage("ZendeskTicketsUpdate", data);
        }
    }
}
