/*
 * Success carries the body and eTag together; NotModified is a singleton with no payload.
 */
package config.request

/** The config server's answer: a new body with its eTag, or not modified since the sent eTag. */
sealed class ConfigResponse {
    data class Success(val body: String, val eTag: String) : ConfigResponse()
    object NotModified : ConfigResponse()
}
