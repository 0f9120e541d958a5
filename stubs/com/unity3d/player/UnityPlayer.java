package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view (the engine is the host, not rebuilt here).
 * It keeps the activity the game runs in and prints each message sent to the game's scripts.
 */
public class UnityPlayer extends View {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only prints; the Unity engine delivers the message to that game object's method.
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
