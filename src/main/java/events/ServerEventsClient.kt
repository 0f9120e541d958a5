package events

import android.content.Context
import client.BaseServerClient
import client.ServerClientSettings
import device.info.DeviceInfo2

/**
 * Server client that holds the device info and an EventMapper for server events.
 */
internal class ServerEventsClient(context: Context, config: ServerClientSettings) : BaseServerClient(context, config) {

    val deviceInfo = DeviceInfo2(context)
    val eventStore = EventMapper()
}
