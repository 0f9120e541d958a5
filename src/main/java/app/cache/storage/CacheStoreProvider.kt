package app.cache.storage

import app.adjust.AttributionCache
import kotlinx.coroutines.CompletableDeferred

/**
 * Adds the attribution store, and the signal that lets ads start once attribution allows it, to
 * the state source.
 */
internal interface CacheStoreProvider : CacheStateSource {
    val cacheStore: AttributionCache
    val initSignal: CompletableDeferred<Unit>
}
