/*
 * Exposes UnityAdsModule.mainDispatcher() as a factory; it consults no registry and returns
 * whatever that module method gives.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class MainDispatcherFactory(
    private val moduleInstance: UnityAdsModule
) : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = moduleInstance.mainDispatcher()
}
