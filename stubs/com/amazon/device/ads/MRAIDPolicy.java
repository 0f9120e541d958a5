package com.amazon.device.ads;

/** Stand-in for Amazon APS's MRAID policy. */
public enum MRAIDPolicy {
    AUTO_DETECT,
    DFP,
    CUSTOM,
    NONE
}
