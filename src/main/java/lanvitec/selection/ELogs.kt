package lanvitec.selection

import app.analytics.events.RegisterEventController
import app.ets2.AnalyticsLogHolder
import serverconnection.ServerEventSender

/**
 * What the ETS tracker shares across its instances: its module log, its event controller and the
 * one sender of events to the event server (made by the first tracker, reused by later ones).
 */
internal object ELogs {

    class Component {
        val logger: AnalyticsLogHolder get() = AnalyticsLogHolder
        lateinit var registerEventController: RegisterEventController
    }

    val component = Component()

    @Volatile
    var sender: ServerEventSender? = null
}
