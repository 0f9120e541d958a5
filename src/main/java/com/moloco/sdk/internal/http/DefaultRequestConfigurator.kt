package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import lx.f

internal class DefaultRequestConfigurator(
    private val services: AppInfo,
    private val baseUrl: String,
    private val sdkConfig: DeviceInfoService
) :
    (f.a_2) -> Unit {
    /**
     * Each invocation builds a new RequestHeadersConfigurator from the three constructor values.
     */
    override fun invoke(defaultRequest: f.a_2) {
        // Applies the request headers built from the captured services.
        nx.f.a(
            defaultRequest, RequestHeadersConfigurator(services, baseUrl, sdkConfig)
        )
    }
}
