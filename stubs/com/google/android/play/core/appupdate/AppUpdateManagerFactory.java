package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for Play Core's factory: every app gets the one {@link PlayUpdates} service. */
public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return PlayUpdates.INSTANCE;
    }
}
