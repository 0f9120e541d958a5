/*
 * Runs an update through the manager's request gate, always passing true as its first argument,
 * and returns the Boolean that startRequest yields.
 */
package config3

import kotlinx.coroutines.CoroutineScope

internal class UpdateConfigLambda(
    private val manager: Config<*>,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return manager.configRequest.startRequest(true) {
            manager.updateConfigInternal(true, force)
        }
    }
}
