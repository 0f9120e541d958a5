package com.smaato.sdk.core.mvvm.model;

/** Stand-in for com.smaato.sdk.core.mvvm.model.AdResponse of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class AdResponse {

}
