package com.smaato.sdk.interstitial.viewmodel;

/** Stand-in for com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class EventListenerNotifications {
    public static void l(Object a0, Object a1) {}
    public static void notifyListener(Object a0, Object a1) {}
}
