package com.smaato.sdk.core.log;

/** Stand-in for the Smaato SDK's logger. */
public interface Logger {
    void error(LogDomain domain, String message, Object... args);

    void debug(LogDomain domain, String message, Object... args);
}
