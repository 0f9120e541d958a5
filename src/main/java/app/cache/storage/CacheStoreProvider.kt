package app.cache.storage

import filecache.FileCacheStore

/**
 * Adds the file cache to the state source.
 */
internal interface CacheStoreProvider : CacheStateSource {
    val cacheStore: FileCacheStore
}
