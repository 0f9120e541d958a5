package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.services.core.network.core.HttpClient

/**
 * Builds the remote cache data source around the HttpClient registered in the ServicesRegistry.
 */
internal class RemoteCacheDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> CacheDataSource {
    override operator fun invoke(): CacheDataSource {
        // The cache repository provider resolves this instance under the remote name, alongside
        // the local one.
        return AndroidRemoteCacheDataSource(
            registry.resolveService(ServiceKey("", HttpClient::class))
        )
    }
}
