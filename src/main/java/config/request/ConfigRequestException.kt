/*
 * Exception that carries a numeric code alongside its message.
 */
package config.request

data class ConfigRequestException(
    val code: Int,
    override val message: String
) : Exception()
