package com.smaato.sdk.rewarded.viewmodel;

/** Stand-in for com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RewardedAdEventListenerNotifications {
    public static void h(Object a0, Object a1) {}
    public static void a(Object a0, Object a1) {}
    public static void d(Object a0, Object a1) {}
}
