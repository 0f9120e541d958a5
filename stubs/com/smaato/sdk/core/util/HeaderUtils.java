package com.smaato.sdk.core.util;

/** Stand-in for com.smaato.sdk.core.util.HeaderUtils of the ad SDK: the members the program calls. */
public class HeaderUtils {

}
