package com.smaato.sdk.core.openmeasurement;

/** Stand-in for com.smaato.sdk.core.openmeasurement.ViewabilityTracker of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ViewabilityTracker {

}
