package com.smaato.sdk.interstitial.view;

/** Stand-in for com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialAdBaseDelegate {
    public com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate.VideoActivityLifecycleListener videoActivityLifecycleListener;
    public void onCloseClicked() {}
}
