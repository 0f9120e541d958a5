/*
 * Provides the DataStore of ByteStringStore by delegating to the module's gatewayDataStore. It
 * passes in the registry's Android Context and the CoroutineDispatcher registered under the
 * "io_dispatcher" name, and the module method builds and returns the store.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProviderInitialize14(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        return moduleInstance.gatewayDataStore(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
