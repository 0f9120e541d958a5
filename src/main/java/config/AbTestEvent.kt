package config

/**
 * A custom event that an A/B test of the config sends when a session starts: its name, the
 * service it is bound to ("adjust", ...) and its params.
 */
class AbTestEvent(val key: String, val source: String?, val params: Map<String, String>)
