package com.moloco.sdk.internal

import com.moloco.sdk.internal.services.DeviceInfo
import com.moloco.sdk.publisher.MediationInfo
import io.ktor.http.HeadersBuilder

/** Stand-in for the Moloco SDK's shared init request headers: the device and the mediation. */
fun HeadersBuilder.addInitHeaders(deviceInfo: DeviceInfo, mediationInfo: MediationInfo?) {
    append("X-Moloco-Device-Model", "${deviceInfo.manufacturer} ${deviceInfo.model}")
    append("X-Moloco-OS-Version", deviceInfo.osVersion)
    mediationInfo?.let { append("X-Moloco-Mediation", it.name) }
}
