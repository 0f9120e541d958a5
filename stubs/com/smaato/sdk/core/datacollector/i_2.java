package com.smaato.sdk.core.datacollector;

import android.app.Application;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;

/** Stand-in for one of the Smaato SDK's merged factories; kind 2 builds the AppBackgroundDetector. */
public final class i_2 implements ClassFactory {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object get(DiConstructor c) {
        if (kind == 2) return new AppBackgroundDetector(c.get(Application.class));
        throw new IllegalArgumentException("kind " + kind);
    }
}
