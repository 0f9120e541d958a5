package com.smaato.sdk.core.ad;

/** Stand-in for com.smaato.sdk.core.ad.RequestInfoProvider of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RequestInfoProvider {

}
