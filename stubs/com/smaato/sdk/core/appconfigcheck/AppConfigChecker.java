package com.smaato.sdk.core.appconfigcheck;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.AppMetaData;

/** Stand-in for the Smaato SDK's check of the app's manifest against the expected entries. */
public final class AppConfigChecker {
    public final Logger logger;
    public final ExpectedManifestEntries expectedManifestEntries;
    public final AppMetaData appMetaData;

    public AppConfigChecker(Logger logger, ExpectedManifestEntries expectedManifestEntries, AppMetaData appMetaData) {
        this.logger = logger;
        this.expectedManifestEntries = expectedManifestEntries;
        this.appMetaData = appMetaData;
    }
}
