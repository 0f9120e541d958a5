/*
 * Exposes a single lazily built config service, shared by the error reporter and the media config.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.config.ConfigService
import com.moloco.sdk.internal.services.config.ConfigServiceImpl

internal object ConfigServices {
    val configService: ConfigService by lazy { ConfigServiceImpl() }
}
