/*
 * Configures a Ktor client's default request by handing the captured app info, base URL and device
 * info to RequestHeadersConfigurator, so each request from that client starts with those headers.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.headers

internal class DefaultRequestConfigurator(
    private val services: AppInfo,
    private val baseUrl: String,
    private val sdkConfig: DeviceInfoService
) :
    (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(defaultRequest: DefaultRequest.DefaultRequestBuilder) {
        // Applies the request headers built from the captured services.
        defaultRequest.headers(RequestHeadersConfigurator(services, baseUrl, sdkConfig))
    }
}
