/*
 * Carries a kind, a message name and its data; when run, it reads the handler holder at that
 * moment and forwards the pair.
 */
package androidx.core.content.res;

import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.unity.UnityHandlerHolder;

/**
 * A task posted to the Unity handler. Kind 3 hands the named message and its data to the game's
 * message handler; while no handler is set the message is dropped.
 */
public final class a_2 implements Runnable {
    private final int kind;
    private final String name;
    private final String data;

    public a_2(int kind, String name, String data) {
        this.kind = kind;
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        // Read once into a local, so the null check and the call see the same handler even if the
        // holder changes meanwhile; any kind other than 3 does nothing.
        final JavaMessageHandler handler = UnityHandlerHolder.messageHandler;
        if (kind == 3 && handler != null) {
            handler.HandleMessage(name, data);
        }
    }
}
