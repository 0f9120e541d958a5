package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient

/**
 * Dependencies needed by the error API.
 *
 * @property timeProviderService Time provider service, used to get time related info.
 * @property httpClient HTTP client.
 */
internal class ErrorApiDependencies(
    val timeProviderService: TimeProviderService,
    val httpClient: PersistentTransportClient,
)
