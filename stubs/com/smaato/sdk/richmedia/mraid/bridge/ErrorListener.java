package com.smaato.sdk.richmedia.mraid.bridge;

/** Stand-in for com.smaato.sdk.richmedia.mraid.bridge.ErrorListener of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class ErrorListener {

}
