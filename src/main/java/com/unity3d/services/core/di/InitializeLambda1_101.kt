/*
 * Builds a GetCachedAsset from the cache repository and a Context, creating a new instance on
 * every call.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

import functions.NoArgFunction

internal class InitializeLambda1_101(private val registry: ServicesRegistry) :
    NoArgFunction<GetCachedAsset> {
    override fun invoke(): GetCachedAsset {
        // The Context is looked up through the registry, not read from ClientProperties directly.
        return GetCachedAsset(
            registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
            registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}
