package com.smaato.sdk.core.appconfigcheck;

/** Stand-in for com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries of the ad SDK: the members the program calls. */
public class ExpectedManifestEntries {

}
