package com.adjust.sdk;

/** Stand-in for the Adjust attribution SDK's OnAttributionReadListener callback (only the members the code calls). */
public interface OnAttributionReadListener {
    void onAttributionRead(AdjustAttribution attribution);
}
