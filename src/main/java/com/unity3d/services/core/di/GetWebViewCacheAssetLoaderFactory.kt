/*
 * Produces a GetWebViewCacheAssetLoader by handing the registry's Context to
 * provideGetWebViewCacheAssetLoader. It differs from GetAdAssetLoaderFactory only in the provider
 * function it calls.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader

internal class GetWebViewCacheAssetLoaderFactory(
    private val registry: ServicesRegistry
) : () -> GetWebViewCacheAssetLoader {
    override fun invoke(): GetWebViewCacheAssetLoader = provideGetWebViewCacheAssetLoader(
        context = (registry.resolveService(ServiceKey("", Context::class))) as Context
    )
}
