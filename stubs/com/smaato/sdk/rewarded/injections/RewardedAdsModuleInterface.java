package com.smaato.sdk.rewarded.injections;

/** Stand-in for com.smaato.sdk.rewarded.injections.RewardedAdsModuleInterface of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RewardedAdsModuleInterface {
    public static void registerDependencies(Object a0, Object a1) {}
}
