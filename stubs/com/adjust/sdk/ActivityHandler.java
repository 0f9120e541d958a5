package com.adjust.sdk;

/** Stand-in for the Adjust SDK's activity handler, holding its activity state. */
public class ActivityHandler {
    private ActivityState activityState = new ActivityState();

    public ActivityState getActivityState() {
        return activityState;
    }
}
