package com.adjust.sdk;

/** Stand-in for the Adjust SDK's persisted activity state (the fields the code reads). */
public class ActivityState {
    protected boolean isGdprForgotten;
}
