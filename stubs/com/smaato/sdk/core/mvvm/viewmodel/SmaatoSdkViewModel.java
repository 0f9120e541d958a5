package com.smaato.sdk.core.mvvm.viewmodel;

/** Stand-in for com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class SmaatoSdkViewModel {
    public static void passBooleanToConsumer(Object a0, Object a1) {}
    public static void handleMessage(Object a0, Object a1) {}
}
