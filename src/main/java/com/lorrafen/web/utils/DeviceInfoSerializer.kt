/*
 * Builds a fresh Gson JsonObject of device fields on every serialize call, reading DeviceInfo's
 * current values each time.
 */
package com.lorrafen.web.utils

import com.google.gson.JsonObject
import device.info.DeviceInfo

/**
 * Writes [deviceInfo] as the JSON object that web requests carry about the device; read at each
 * call, so ids that arrived after construction are included.
 */
class DeviceInfoSerializer(val deviceInfo: DeviceInfo) {
    /**
     * Gson's addProperty stores a null value as JSON null, so absent ids appear as null keys
     * instead of being left out.
     */
    fun serialize(): JsonObject = JsonObject().apply {
        addProperty("package", deviceInfo.packageName)
        addProperty("library_version", deviceInfo.libraryVersion)
        addProperty("type", deviceInfo.deviceType)
        addProperty("brand", deviceInfo.brand)
        addProperty("manufacturer", deviceInfo.manufacturer)
        addProperty("model", deviceInfo.model)
        addProperty("os_name", deviceInfo.osName)
        addProperty("os_version", deviceInfo.osVersion)
        // The locale goes out as a BCP 47 tag such as en-US, not in Java's en_US form.
        addProperty("locale", deviceInfo.locale.toLanguageTag())
        addProperty("advertising_id", deviceInfo.advertisingId)
        addProperty("limit_ad_tracking", deviceInfo.limitAdTracking)
        addProperty("installer_id", deviceInfo.installerId)
        addProperty("app_set_id", deviceInfo.appSetId)
    }
}
