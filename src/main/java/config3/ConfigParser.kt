/*
 * A functional contract that turns a possibly null config DTO into a non-null typed result.
 */
package config3

import config.ConfigDto

internal fun interface ConfigParser<T : Any> {
    fun parse(configDto: ConfigDto?): T
}
