/*
 * Acts as a function that fills a Ktor HeadersBuilder for the init request, so it can be passed
 * wherever a header block is expected.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.addInitHeaders
import com.moloco.sdk.internal.services.AppInfo
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.publisher.MediationInfo
import io.ktor.http.HeadersBuilder

internal class InitRequestHeaders(
    private val config: DeviceInfoService,
    private val mediationInfo: MediationInfo,
    private val appInfo: AppInfo,
) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        builder.addInitHeaders(config.getDeviceInfo(), mediationInfo)
        // The bundle id is appended after the shared init headers built from device and mediation
        // info.
        builder.append("X-Moloco-App-Bundle", appInfo.bundleId)
    }
}
