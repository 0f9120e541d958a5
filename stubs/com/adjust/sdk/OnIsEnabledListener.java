package com.adjust.sdk;

/** Stand-in for the Adjust attribution SDK's OnIsEnabledListener callback (only the members the code calls). */
public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean enabled);
}
