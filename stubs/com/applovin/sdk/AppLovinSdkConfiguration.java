package com.applovin.sdk;

/** Stand-in for the configuration AppLovin's SDK hands its init listener (no member is read). */
public interface AppLovinSdkConfiguration {
}
