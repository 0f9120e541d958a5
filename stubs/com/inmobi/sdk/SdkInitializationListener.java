package com.inmobi.sdk;

/** Stand-in for InMobi's init listener: a null error means success. */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
