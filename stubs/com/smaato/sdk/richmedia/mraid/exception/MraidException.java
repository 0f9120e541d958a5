package com.smaato.sdk.richmedia.mraid.exception;

/** Stand-in for com.smaato.sdk.richmedia.mraid.exception.MraidException of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class MraidException {

}
