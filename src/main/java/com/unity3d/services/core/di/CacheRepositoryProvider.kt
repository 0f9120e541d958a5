/*
 * Builds an AndroidCacheRepository from four services looked up in the ServicesRegistry each time
 * invoke runs, so nothing is resolved when the provider itself is created.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class CacheRepositoryProvider(
        private val registry: ServicesRegistry
) : () -> CacheRepository {
    override fun invoke(): CacheRepository {
        // Arguments are positional and must match the constructor order; both CacheDataSource
        // lookups share a type and differ only by the local and remote names.
        return AndroidCacheRepository(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("local", CacheDataSource::class)),
            registry.resolveService(ServiceKey("remote", CacheDataSource::class)),
            registry.resolveService(ServiceKey("", Context::class)),
        )
    }
}
