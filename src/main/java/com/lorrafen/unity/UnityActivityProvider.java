/*
 * Reads Unity's current activity and returns null instead of throwing, even when loading
 * UnityPlayer fails, since Errors are caught as well as Exceptions.
 */
package com.lorrafen.unity;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.unity3d.player.UnityPlayer;

public final class UnityActivityProvider {

    @Nullable
    public static Activity getCurrentActivity() {
        try {
            return UnityPlayer.currentActivity;
        } catch (Error | Exception exception) {
            return null;

        }
    }

}
