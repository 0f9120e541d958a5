/*
 * Configures a Ktor client by installing the user-agent, timeout and redirect plugins, then the
 * default-request plugin that carries the base URL and headers.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent

internal class HttpClientImpl(
    private val services: AppInfo,
    private val baseUrl: String,
    private val sdkConfig: DeviceInfoService
) :
    (HttpClientConfig<*>) -> Unit {

    override fun invoke(httpCloudClient: HttpClientConfig<*>) {
        httpCloudClient.install(UserAgent, DefaultHeadersConfigurator)
        // No configuration block is passed, so the plugin keeps its default timeout settings.
        httpCloudClient.install(HttpTimeout)
        httpCloudClient.install(HttpRedirect)
        // Each invocation creates a new configurator that captures the same three constructor
        // values.
        val defaultRequestConfigurator = DefaultRequestConfigurator(services, baseUrl, sdkConfig)
        httpCloudClient.install(DefaultRequest, defaultRequestConfigurator)
    }
}
