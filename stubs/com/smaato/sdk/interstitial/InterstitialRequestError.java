package com.smaato.sdk.interstitial;

/** Stand-in for com.smaato.sdk.interstitial.InterstitialRequestError of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class InterstitialRequestError {

}
