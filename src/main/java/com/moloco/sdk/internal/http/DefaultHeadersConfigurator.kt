package com.moloco.sdk.internal.http

import com.moloco.sdk.xenoss.sdkdevkit.android.core.userAgentProvider
import lx.k1_2

internal object DefaultHeadersConfigurator : (k1_2.a_2) -> Unit {

    override fun invoke(install: k1_2.a_2) {
        // The user agent is read on every invocation, not cached in this object.
        install.a = userAgentProvider.userAgent
    }
}
