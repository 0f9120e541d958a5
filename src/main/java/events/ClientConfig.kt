/*
 * Bundles an OkHttp client, device info and its own Gson instance.
 */
package events

import com.google.gson.Gson
import device.info.DeviceInfo
import okhttp3.OkHttpClient

internal class ClientConfig(
    val client: OkHttpClient,
    val deviceInfo: DeviceInfo
) {
    val gson = Gson()
}
