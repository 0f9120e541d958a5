package com.ogury.sdk;

import com.ogury.core.OguryError;

/** Stand-in for Ogury's start listener. */
public interface OguryOnStartListener {
    void onStarted();

    void onFailed(OguryError error);
}
