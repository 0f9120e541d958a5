package com.smaato.sdk.core;

/** Stand-in for com.smaato.sdk.core.SdkConfiguration of the ad SDK: the members the program calls. */
public class SdkConfiguration {

}
