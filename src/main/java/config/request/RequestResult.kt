/*
 * Outcome of a completed config request: either a new config with its eTag, or not modified.
 */
package config.request

sealed class RequestResult {
    object NotModified : RequestResult()
    data class Success(
        val config: String,
        val eTag: String
    ) : RequestResult()
}
