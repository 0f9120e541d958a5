/*
 * Creates a GetAdAssetLoader by passing the Context resolved from the services registry to
 * provideGetAdCacheAssetLoader on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader

internal class GetAdAssetLoaderFactory(
    private val registry: ServicesRegistry
) : () -> GetAdAssetLoader {
    override fun invoke(): GetAdAssetLoader = provideGetAdCacheAssetLoader(
        context = (registry.resolveService(ServiceKey("", Context::class))) as Context
    )
}
