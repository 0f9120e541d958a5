/*
 * Bundles the app id, the device info provider and the server event sender.
 */
package serverconnection

import app.analytics3.DeviceInfoProvider

internal class SdkConfig(
    val appId: String,
    val config: DeviceInfoProvider,
    val sender: ServerEventSender
)
