/*
 * Wraps a suspending block so it can be run later against a given scope.
 */
package ads.tracking2

import kotlinx.coroutines.CoroutineScope

internal class ConditionalTimeoutBody(
    private val block: suspend CoroutineScope.() -> Any?
) {
    suspend fun run(scope: CoroutineScope): Any? = block(scope)
}
