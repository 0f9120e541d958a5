/*
 * Lifecycle callbacks that WrapperAndroid fans out to each registered listener, with the activity
 * and any intent or bundle.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ActivityListener {
    void OnCreate(Activity activity, Bundle bundle);

    void OnNewIntent(Activity activity, Intent intent);

    void OnPause(Activity activity);

    void OnResume(Activity activity);
}
