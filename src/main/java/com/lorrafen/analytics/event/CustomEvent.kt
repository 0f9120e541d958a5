/*
 * An event record of a name and a Bundle, stamped with System.currentTimeMillis() at construction
 * unless a timestamp is given.
 */
package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * The plain [AnalyticsEvent] that [AnalyticsEvent.Builder] builds; the time is taken when the
 * event is made.
 */
data class CustomEvent(
    override val name: String,
    override val data: Bundle,
    override val timestamp: Long = System.currentTimeMillis()
) : AnalyticsEvent {

    typealias Builder = AnalyticsEvent.Builder
}
