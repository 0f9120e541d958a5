package com.smaato.sdk.core.util.fi;

/** Stand-in for com.smaato.sdk.core.util.fi.BiConsumer of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class BiConsumer {

}
