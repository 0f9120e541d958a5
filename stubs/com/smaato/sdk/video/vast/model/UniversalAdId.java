package com.smaato.sdk.video.vast.model;

/** Stand-in for com.smaato.sdk.video.vast.model.UniversalAdId of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class UniversalAdId {

}
