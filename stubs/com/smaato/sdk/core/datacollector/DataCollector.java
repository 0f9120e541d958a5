package com.smaato.sdk.core.datacollector;

/** Stand-in for com.smaato.sdk.core.datacollector.DataCollector of the ad SDK: the members the program calls. */
public class DataCollector {

}
