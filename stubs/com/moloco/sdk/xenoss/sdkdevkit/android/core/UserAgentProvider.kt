package com.moloco.sdk.xenoss.sdkdevkit.android.core

import android.os.Build

/** Stand-in for the Moloco SDK's user agent source: the system's HTTP agent. */
class UserAgentProvider {
    val userAgent: String get() = System.getProperty("http.agent") ?: "Dalvik (Android ${Build.VERSION.RELEASE})"
}

/** The one provider the SDK's HTTP client reads. */
val userAgentProvider = UserAgentProvider()
