package com.smaato.sdk.video.vast.tracking;

/** Stand-in for com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class VastBeaconTrackerCreator {

}
