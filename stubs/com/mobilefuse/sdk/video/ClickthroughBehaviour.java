package com.mobilefuse.sdk.video;

/** Stand-in for MobileFuse's video click-through behaviours. */
public enum ClickthroughBehaviour { CTA_ONLY }
