package com.smaato.sdk.video.utils;

/** Stand-in for com.smaato.sdk.video.utils.RandomUtils of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class RandomUtils {

}
