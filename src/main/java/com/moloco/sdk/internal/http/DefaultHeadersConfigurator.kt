/*
 * Sets the Ktor user agent from the shared provider whenever the UserAgent plugin is configured.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.xenoss.sdkdevkit.android.core.userAgentProvider
import io.ktor.client.plugins.UserAgentConfig

internal object DefaultHeadersConfigurator : (UserAgentConfig) -> Unit {

    override fun invoke(install: UserAgentConfig) {
        install.agent = userAgentProvider.userAgent
    }
}
