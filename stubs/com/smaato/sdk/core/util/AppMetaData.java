package com.smaato.sdk.core.util;

import android.app.Application;

/** Stand-in for the Smaato SDK's view of the app's manifest meta-data. */
public final class AppMetaData {
    public final Application application;

    public AppMetaData(Application application) {
        this.application = application;
    }
}
