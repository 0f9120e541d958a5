/*
 * Outcome of a config request: no change, or a new config with a flag saying whether it changed.
 */
package app.config

import config.ConfigDto

internal sealed interface ConfigUpdateResult {

    val isChanged: Boolean

    object NoChange : ConfigUpdateResult {
        override val isChanged: Boolean
            get() = false
    }

    data class Success(
        override val isChanged: Boolean,
        val newConfig: ConfigDto,
    ) : ConfigUpdateResult
}
