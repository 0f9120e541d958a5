package com.smaato.sdk.core.util.fi;

/** Stand-in for the Smaato SDK's functional consumer. */
public interface Consumer<T> {
    void accept(T value);
}
