package com.smaato.sdk.core.util.appbackground;

import android.app.Application;

/** Stand-in for the Smaato SDK's app background detector. */
public final class AppBackgroundDetector {
    public final Application application;

    public AppBackgroundDetector(Application application) {
        this.application = application;
    }
}
