package com.adjust.sdk;

/** Stand-in for the Adjust SDK's instance; its activity handler stays unset, as before start. */
public class AdjustInstance {
    private ActivityHandler activityHandler;
}
