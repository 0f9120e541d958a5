package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import io.ktor.http.HeadersBuilder

/** Stand-in for the Moloco SDK's default request headers: app key, bundle, app version, device. */
class RequestHeadersConfigurator(
    private val appInfo: AppInfo,
    private val appKey: String,
    private val deviceInfoService: DeviceInfoService,
) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.append("X-Moloco-App-Key", appKey)
        headers.append("X-Moloco-App-Version", appInfo.appVersion)
        headers.append("X-Moloco-OS", "android " + deviceInfoService.getDeviceInfo().osVersion)
    }
}
