package pricing

/**
 * The price ceiling of the MAX requests: the impression counter, which counts each format's shows
 * (SessionPrefs' show counters) and gives the ceiling the config sets for the next one.
 */
internal typealias PriceCeiling = ads.config2.ImpressionCounter
