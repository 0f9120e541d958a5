/*
 * Message to Unity made of a name and a params map that the caller fills before calling send. send
 * turns params into a JSON object string and posts a task carrying the name and that string to
 * UnityHandlerHolder.handler. If that handler is still null, the message is dropped without
 * notice.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONObject;

public class UnityMessage {

    @NonNull
    public final String messageName;

    @NonNull
    public final HashMap params;

    public UnityMessage(@NonNull String messageName) {
        this.messageName = messageName;
        this.params = new HashMap();
    }

    public final void send() {
        final JSONObject jsonObject = new JSONObject(this.params);
        final String serializedParams = jsonObject.toString();
        final androidx.core.content.res.a_2 messageSendTask = new androidx.core.content.res.a_2(3, this.messageName, serializedParams);
        final Handler unityHandler = UnityHandlerHolder.handler;
        if (unityHandler != null) {
            unityHandler.post(messageSendTask);

        }
    }
}
