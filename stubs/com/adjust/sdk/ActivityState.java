package com.adjust.sdk;

/** Stand-in for the Adjust SDK's persisted activity state (the fields the code reads). */
public class ActivityState {
    protected boolean isGdprForgotten;
    public int sessionCount;
    public int subsessionCount;
    public long timeSpent;
    public long sessionLength;
    public long lastInterval;
    public String uuid = "";
}
