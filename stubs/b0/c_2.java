package b0;

/** Stand-in for Amazon APS's internal MRAID policy. */
public enum c_2 {
    AUTO_DETECT,
    DFP,
    CUSTOM,
    NONE
}
