package com.smaato.sdk.core.mvvm.model.om;

/** Stand-in for com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class OMTrackingRemoteSource {
    public static void a(Object a0, Object a1) {}
}
