/*
 * Extends the config repository with update requests, schema-provider listener registration and
 * observation of a fetch-state flow.
 */
package config3

import kotlinx.coroutines.flow.Flow
import provider.ConfigSchemaProvider

internal interface ConfigController : ConfigRepository {
    @Throws(IllegalStateException::class)
    suspend fun updateConfig(
        force: Boolean,
    ): Boolean

    fun addListener(
        listener: ConfigSchemaProvider,
    )

    fun observeState(
        configFetchState: Flow<Unit>,
    )
}
