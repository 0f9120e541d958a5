/*
 * Static slots shared across the plugin; UnityMessage.send posts only when handler is non-null,
 * and drops the message otherwise.
 */
package com.lorrafen.unity;

import android.os.Handler;

import androidx.annotation.Nullable;

public final class UnityHandlerHolder {


    @Nullable
    public static Handler handler;

    @Nullable
    public static JavaMessageHandler messageHandler;

}
