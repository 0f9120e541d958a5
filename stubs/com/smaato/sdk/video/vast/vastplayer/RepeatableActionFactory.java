package com.smaato.sdk.video.vast.vastplayer;

import android.os.Handler;
import android.os.Looper;
import com.smaato.sdk.video.utils.RepeatableAction;

/** Stand-in for the Smaato video SDK's factory of the player's progress poll (every 50 ms on the main looper). */
public final class RepeatableActionFactory {
    public RepeatableAction createRepeatableAction(RepeatableAction.Listener listener) {
        return new RepeatableAction(new Handler(Looper.getMainLooper()), 50L, listener);
    }
}
