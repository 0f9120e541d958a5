package com.smaato.sdk.rewarded.model.csm;

/** Stand-in for com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RewardedCsmAdLoader {
    public static void putParameter(Object a0, Object a1) {}
}
