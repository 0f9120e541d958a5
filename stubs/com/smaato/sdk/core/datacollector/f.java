package com.smaato.sdk.core.datacollector;

import android.app.Application;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.AppMetaData;

/** Stand-in for one of the Smaato SDK's merged factories; kind 6 builds AppMetaData from the Application. */
public final class f implements ClassFactory {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get(DiConstructor c) {
        if (kind == 6) return new AppMetaData(c.get(Application.class));
        throw new IllegalArgumentException("kind " + kind);
    }
}
