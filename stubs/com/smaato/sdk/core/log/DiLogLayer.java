package com.smaato.sdk.core.log;

import com.smaato.sdk.core.di.DiConstructor;

/** Stand-in for the Smaato SDK's log layer: the logger bound in the container. */
public final class DiLogLayer {
    private DiLogLayer() {}

    public static Logger getLoggerFrom(DiConstructor c) {
        return c.get(Logger.class);
    }
}
