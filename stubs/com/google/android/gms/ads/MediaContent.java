package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' native media content. */
public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();
}
