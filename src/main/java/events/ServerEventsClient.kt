package events

import android.content.Context
import client.BaseServerClient
import com.google.gson.Gson
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.web.utils.HostUtils
import connection.ConnectionManager
import device.info.DeviceInfo
import io.reactivex.Single
import server.events2.ServerEventsDto

/**
 * Server client that holds the device info and an EventMapper for server events.
 */
internal class ServerEventsClient(context: Context, config: ConnectionManager) : BaseServerClient(context, config) {

    val deviceInfo = DeviceInfo(context)
    val eventStore = EventMapper()

    /**
     * Loads the events the server holds for this app and maps them to network-bound analytics
     * events; a failed request or an unreadable answer fails the Single.
     */
    fun loadEvents(): Single<List<AnalyticsEvent>> = Single.fromCallable {
        val json = get("${HostUtils.host}/server_events", mapOf("x-easy-package" to deviceInfo.packageName))
        eventStore.map(Gson().fromJson(json, ServerEventsDto::class.java))
    }
}
