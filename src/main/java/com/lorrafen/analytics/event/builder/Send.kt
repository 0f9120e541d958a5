package com.lorrafen.analytics.event.builder

import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent

/** Hands the event to the app's analytics (analytics.Analytics). */
fun AnalyticsEvent.send() = send(Analytics)
