package com.moloco.sdk.internal.services

import android.os.Build

/** Stand-in for the Moloco SDK's device info: the few fields its request headers carry. */
data class DeviceInfo(val manufacturer: String, val model: String, val osVersion: String)

/** Stand-in for the Moloco SDK's device info service. */
fun interface DeviceInfoService {
    fun getDeviceInfo(): DeviceInfo

    companion object {
        /** Reads the device info from [Build]. */
        val android = DeviceInfoService { DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE) }
    }
}
