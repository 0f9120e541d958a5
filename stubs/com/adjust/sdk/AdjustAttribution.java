package com.adjust.sdk;

/** Stand-in for the Adjust attribution SDK's AdjustAttribution: the fields the code reads. */
public class AdjustAttribution {
    public String network;
    public String campaign;
    public Double costAmount;
}
