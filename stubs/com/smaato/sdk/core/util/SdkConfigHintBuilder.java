package com.smaato.sdk.core.util;

/** Stand-in for com.smaato.sdk.core.util.SdkConfigHintBuilder of the ad SDK: the members the program calls. */
public class SdkConfigHintBuilder {

}
