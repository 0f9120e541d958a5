package app.analytics.eventcount

import ads.event.EventInfo

/**
 * Picks the configured events whose info matches, e.g. the ML-counted ones.
 */
internal typealias EventNameSelector = (EventInfo) -> Boolean
