package com.smaato.sdk.core.datacollector;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

/** Stand-in for one of the Smaato SDK's merged factories; kind 6 is the ad server's URL. */
public final class e implements ClassFactory {
    public static final String SOMA_API_URL = "https://soma.smaato.net/oapi/v6/ad";
    public final int kind;

    public e(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get(DiConstructor c) {
        if (kind == 6) return SOMA_API_URL;
        throw new IllegalArgumentException("kind " + kind);
    }
}
