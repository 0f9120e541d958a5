package com.smaato.sdk.video.utils;

/** Stand-in for com.smaato.sdk.video.utils.DateFormatUtils of the Smaato SDK (an ad service, not rebuilt): only the members the program calls. */
public class DateFormatUtils {

}
