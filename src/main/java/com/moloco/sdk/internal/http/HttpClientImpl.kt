package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import lx.b1_2
import lx.f
import lx.h
import lx.k1_2
import lx.q0_2

internal class HttpClientImpl(
    private val services: AppInfo,
    private val baseUrl: String,
    private val sdkConfig: DeviceInfoService
) :
    (fx.c_2) -> Unit {

    override fun invoke(httpCloudClient: fx.c_2) {
        // DefaultHeadersConfigurator is a singleton object, so every client configured here shares
        // it.
        httpCloudClient.a(k1_2.b, DefaultHeadersConfigurator)
        httpCloudClient.a(b1_2.d, fx.d.f)
        httpCloudClient.a(q0_2.g, fx.d.f)
        // The constructor values are passed through unchanged to the request configurator.
        val defaultRequestConfigurator = DefaultRequestConfigurator(services, baseUrl, sdkConfig)
        httpCloudClient.a(f.b, h(defaultRequestConfigurator))
    }
}
