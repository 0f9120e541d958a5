package com.moloco.sdk.internal.services

/** Stand-in for the Moloco SDK's app info: the app's bundle id and version. */
data class AppInfo(val bundleId: String, val appVersion: String)
