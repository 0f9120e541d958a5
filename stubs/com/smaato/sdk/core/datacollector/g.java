package com.smaato.sdk.core.datacollector;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;

/** Stand-in for one of the Smaato SDK's merged factories; kind 4 builds the SdkConfigHintBuilder. */
public final class g implements ClassFactory {
    public final int kind;

    public g(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get(DiConstructor c) {
        if (kind == 4) return new SdkConfigHintBuilder();
        throw new IllegalArgumentException("kind " + kind);
    }
}
