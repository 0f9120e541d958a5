/*
 * Holds the attribution cache, an init signal and a state flow for one Android context.
 * contextFactory creates instances through CacheStoreCreator.
 */
package app.cache.storage

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.CompletableDeferred
import util.coroutine.LazyValue2
import app.adjust.AttributionCache

internal class CacheStore(
    val context: Context
) : CacheStoreProvider {

    class CacheStoreCreator(
        creator: (Context) -> CacheStateSource
    ) : LazyValue2<CacheStateSource, Context>(creator)

    companion object {
        val contextFactory = CacheStoreCreator(::CacheStore)
    }

    override val cacheStore = AttributionCache(context)
    /**
     * Starts incomplete, so anything awaiting it suspends until some caller completes it.
     */
    override val initSignal = CompletableDeferred<Unit>()
    /**
     * The property is typed as a read-only SharedFlow, so collectors cannot emit through it.
     */
    override val stateFlow: SharedFlow<Unit> = MutableSharedFlow()
}
