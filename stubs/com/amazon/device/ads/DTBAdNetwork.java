package com.amazon.device.ads;

/** Stand-in for Amazon APS's mediation network names. */
public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER,
    ADMOB,
    MAX,
    UNITY_LEVELPLAY,
    OTHER
}
