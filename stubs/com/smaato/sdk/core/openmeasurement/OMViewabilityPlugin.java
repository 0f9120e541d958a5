package com.smaato.sdk.core.openmeasurement;

/** Stand-in for com.smaato.sdk.core.openmeasurement.OMViewabilityPlugin of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class OMViewabilityPlugin {
    public static <T> T f(Object a0) { return null; }
}
