package com.adjust.sdk;

/** Stand-in for the Adjust attribution SDK's OnAdidReadListener callback (only the members the code calls). */
public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
