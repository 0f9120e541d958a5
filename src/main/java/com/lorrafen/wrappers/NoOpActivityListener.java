/*
 * Listener whose four callbacks do nothing; its constant ZERO is read by
 * EasyUtils.GetLaunchParameters.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public final class NoOpActivityListener implements ActivityListener {
    /**
     * Assigned in the static block, not inline, so ZERO is not a compile-time constant, and
     * reading it from another class initializes this class.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        new HashMap();
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnCreate(Activity activity, Bundle bundle) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnNewIntent(Activity activity, Intent intent) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnPause(Activity activity) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnResume(Activity activity) {
    }
}
