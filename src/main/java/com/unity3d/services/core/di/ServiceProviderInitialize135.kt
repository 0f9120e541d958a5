/*
 * Creates a new BackgroundWorker on each invoke, using the Android Context that is resolved from
 * the registry and cast to Context.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.work.BackgroundWorker

internal class ServiceProviderInitialize135(private val registry: ServicesRegistry) : Function0<BackgroundWorker> {
    override operator fun invoke(): BackgroundWorker {
        return BackgroundWorker(registry.resolveService(ServiceKey("", Context::class)) as Context)
    }
}
