/*
 * Adds app, network, locale, timezone and device parameters to every event passed to enrich.
 * Version and locale data come from the shared DeviceInfo, the connection type comes from the
 * sender's connection manager, and device identity comes from the Build constants.
 */
package app.analytics3

import android.os.Build
import android.text.format.DateUtils
import app.ets.EtsEvent
import app.storage2.getVersionName
import serverconnection.ServerEventSender
import java.util.TimeZone
import kotlin.math.absoluteValue

internal class DeviceParamsEnricher(
    private val appInfo: ServerEventSender,
    private val deviceInfoProvider: DeviceInfoProvider
) : EventEnricher {

    override fun enrich(event: EtsEvent) {
        val deviceInfo = deviceInfoProvider.deviceInfo
        event.params.apply {
            // Application info
            putString("app_version", deviceInfo.context.getVersionName())
            // Joins the version name and versionCode with a dot. For example, name "1.2" and code
            // 45 give "1.2.45".
            putString("app_version_raw", "${deviceInfo.context.getVersionName()}.${deviceInfo.versionCode}")
            putString("ads_module", deviceInfo.libraryVersionName)

            // Network info
            putString("connection_type", appInfo.connectionManager.connectionType)

            // Locale info
            putString("locale", deviceInfo.locale.toLanguageTag())
            // rawOffset is the zone's standard offset in milliseconds, so daylight saving time is
            // not reflected in the value.
            TimeZone.getDefault().rawOffset.let {
                val rawOffsetAbs = it.absoluteValue
                val sign: String = if (it < 0) {
                    "-"
                } else {
                    "+"
                }
                // For example, an offset of -19800000 gives an absolute value of 19800000, which
                // is 5 hours and 30 minutes, so the value becomes "UTC-05:30". Both parts are
                // padded to two digits.
                val hours: Long = rawOffsetAbs / DateUtils.HOUR_IN_MILLIS
                val minutes: Long =
                    (rawOffsetAbs % DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS
                putString("timezone", "UTC$sign${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}")
            }

            // Device info
            putString("os_name", deviceInfo.osName)
            putString("os_version", deviceInfo.osVersion)
            putString("device_codename", Build.DEVICE)
            putString("device_brand", Build.BRAND)
            putString("device_manufacturer", Build.MANUFACTURER)
            putString("device_model", Build.MODEL)
        }
    }
}
