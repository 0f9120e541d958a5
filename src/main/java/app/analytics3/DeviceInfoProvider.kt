/*
 * Builds one DeviceInfo from a Context and shares it with DeviceParamsEnricher.
 */
package app.analytics3

import android.content.Context
import device.info.DeviceInfo

internal class DeviceInfoProvider(context: Context) {

    val deviceInfo = DeviceInfo(context)
}
