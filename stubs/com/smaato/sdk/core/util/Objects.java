package com.smaato.sdk.core.util;

import com.smaato.sdk.core.util.fi.Consumer;

/** Stand-in for the Smaato SDK's null helpers. */
public final class Objects {
    private Objects() {}

    public static <T> T requireNonNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> void onNotNull(T value, Consumer<T> action) {
        if (value != null) action.accept(value);
    }
}
