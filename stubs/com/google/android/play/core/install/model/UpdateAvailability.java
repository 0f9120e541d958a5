package com.google.android.play.core.install.model;

/** Stand-in for Play Core's update availability values (Google Play in-app updates). */
public final class UpdateAvailability {
    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private UpdateAvailability() {
    }
}
