/*
 * Writes device details into a JSON object as two nested objects: sys holds the connection type,
 * and device holds the device type.
 */
package app.analytics2

import com.google.gson.JsonObject
import connection.ConnectionManager
import device.DeviceInfo
import info.InfoWriter

internal class DeviceInfoWriter(
    private val deviceInfo: DeviceInfo,
    private val connectionManager: ConnectionManager,
) : InfoWriter {
    override fun writeTo(json: JsonObject) {
        val sys = JsonObject()
        sys.addProperty("connection_type", connectionManager.getConnectionType())

        // Gson's add replaces any existing member with the same name, so earlier sys or device
        // values are overwritten.
        json.add("sys", sys)

        val device = JsonObject()
        device.addProperty("type", deviceInfo.deviceType)

        json.add("device", device)
    }
}
