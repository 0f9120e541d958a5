/*
 * Exposes a SharedFlow of Unit values, signals that carry no payload, for observers to collect.
 */
package app.cache.storage

import kotlinx.coroutines.flow.SharedFlow

internal interface CacheStateSource {
    val stateFlow: SharedFlow<Unit>
}
