package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource

/**
 * Returns a new AndroidLocalCacheDataSource per invoke; the cache repository provider resolves it
 * under the local name.
 */
internal object LocalCacheDataSourceProvider : () -> CacheDataSource {
    override fun invoke(): CacheDataSource {
        return AndroidLocalCacheDataSource()
    }
}
