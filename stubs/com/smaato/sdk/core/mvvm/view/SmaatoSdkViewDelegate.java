package com.smaato.sdk.core.mvvm.view;

/** Stand-in for com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class SmaatoSdkViewDelegate {
    public static class VideoActivityLifecycleListener {
    }
}
