package com.smaato.sdk.richmedia.mraid.dataprovider;

/** Stand-in for com.smaato.sdk.richmedia.mraid.dataprovider.MraidLocationProperties of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidLocationProperties {

}
