/*
 * Captures deep-link URIs from VIEW intents that reach an activity at creation, on a new intent
 * and on resume. The latest one is kept in a static field that Unity reads and clears through
 * EasyUtils.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class DeeplinkActivityListener implements ActivityListener {
    /**
     * Starts as an empty string, but ResetDeeplink stores null, so readers see "" before any link
     * and null after a reset.
     */
    private static String _deeplink = "";

    @Keep
    public static String GetDeeplink() {
        return _deeplink;
    }

    @Keep
    public static void ResetDeeplink() {
        _deeplink = null;
    }

    private static void onDeeplink(Intent intent) {
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                _deeplink = dataString;
                // Clearing the data stops OnResume, which re-reads the same activity intent, from
                // restoring a link after ResetDeeplink.
                intent.setData(null);
            }
        }
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnCreate(Activity activity, Bundle bundle) {
        onDeeplink(activity.getIntent());
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnNewIntent(Activity activity, Intent intent) {
        onDeeplink(intent);
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnPause(Activity activity) {
    }

    @Override // com.lorrafen.wrappers.ActivityListener
    public void OnResume(Activity activity) {
        onDeeplink(activity.getIntent());
    }
}
