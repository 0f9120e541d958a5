package app.properties

/**
 * User properties config.
 */
data class PropertiesConfig(val segment: String?)
