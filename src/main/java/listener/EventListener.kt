package listener

import com.lorrafen.analytics.event.AnalyticsEvent

/** What the ETS adapter tells about each event it has handed on (the controller counts it for ML). */
typealias EventListener = (AnalyticsEvent) -> Unit
