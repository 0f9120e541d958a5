package com.google.ads.mediation.admob;

/** Stand-in for Google Mobile Ads' AdMob adapter class, the key of the AdMob network extras. */
public final class AdMobAdapter {
}
