/*
 * Posts analytics events over HTTP. A single event goes to the track path as one JSON object, and
 * a batch goes to the pack path as a JSON array of the same objects. Both requests carry the app
 * id header, and they carry the ad id header only when it is non-empty. The call runs
 * synchronously and blocks the calling thread, and its integer result is the send status.
 */
package analytics.ets

import app.ets2.AnalyticsLogHolder
import connection.ConnectionInterceptor
import connection.NetworkMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import serverconnection.Event
import serverconnection.EventSender
import java.util.logging.Level

internal class EtsEventSender(
    private val appId: String,
    connectionManager: NetworkMonitor
) : EventSender {

    private val serializer = EventSerializer()
    /**
     * Built on first use from the monitor's client, keeping its settings and adding the
     * interceptor.
     */
    private val httpClient: OkHttpClient by lazy {
        connectionManager.httpClient
            .newBuilder()
            .addInterceptor(
                ConnectionInterceptor()
            ).build()
    }

    // Returns 0 when the server answered with 2xx-4xx, 4 otherwise.
    override fun trySend(event: Event): Int {

        val request = when (event) {
            is Event.SingleEvent -> {
                Request.Builder()
                    .post(
                        serializer.serialize(event.event)
                            .toRequestBody(JsonMedia.jsonMediaType)
                    )
                    .url("$serverUrl/track")
                    .header("x-easy-appid", appId).apply {
                        if (event.adid.isNotEmpty()) {
                            header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }

            is Event.BatchEvent -> {
                // For example, two events serialize to [{...},{...}], and an empty batch sends [].
                Request.Builder()
                    .post(
                        event.events.joinToString(
                            prefix = "[",
                            separator = ",",
                            postfix = "]",
                            transform = serializer::serialize
                        ).toRequestBody(JsonMedia.jsonMediaType)
                    )
                    .url("$serverUrl/pack")
                    .header("x-easy-appid", appId).apply {
                        if (event.adid.isNotEmpty()) {
                            header("x-easy-adid", event.adid)
                        }
                    }
                    .build()
            }
        }

        return try {
            // use closes the response so its connection is released, and only the status code is
            // read.
            val code = httpClient.newCall(request).execute().use { it.code }
            // For example, 404 yields 0 just like 200, while 503 yields 4.
            if (code in 200 until 500) 0 else 4
        } catch (e: Exception) {
            val log = AnalyticsLogHolder.instance
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "Error on sendRequest: ${e.message}")
            }
            4
        }
    }

    companion object {
        /** The event server; a setting so tests and runs can point it at this machine. */
        @Volatile
        var serverUrl = "https://ets.events.example"
    }
}
