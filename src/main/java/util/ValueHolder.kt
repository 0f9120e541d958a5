package util

/**
 * One value handed through a stream as a single item (consent6.AnalyticsStateMapper reads the
 * per-service analytics consent map from it).
 */
class ValueHolder<out T>(val data: T)
