package com.smaato.sdk.core.util;

/** Stand-in for com.smaato.sdk.core.util.Whatever of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class Whatever {

}
