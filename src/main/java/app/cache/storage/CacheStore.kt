package app.cache.storage

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import util.coroutine.LazyValue
import filecache.FileCacheStore

/**
 * Exposes a file cache bound to the given context together with a state flow.
 */
internal class CacheStore(
    val context: Context
) : CacheStoreProvider {

    class CacheStoreCreator(
        creator: (Context) -> CacheStateSource
    ) : LazyValue<CacheStateSource, Context>(creator)

    companion object {
        /**
         * Shared lazy holder that creates the CacheStore from a Context on first use.
         */
        val contextFactory = CacheStoreCreator(::CacheStore)
    }

    override val cacheStore = FileCacheStore(context)
    /**
     * Typed as read-only, so nothing outside can emit through this reference.
     */
    override val stateFlow: SharedFlow<Unit> = MutableSharedFlow()
}
