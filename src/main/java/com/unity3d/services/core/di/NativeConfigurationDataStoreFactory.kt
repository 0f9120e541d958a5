/*
 * Creates a DataStore<ByteStringStore> by calling the context-and-dispatcher overload of
 * UnityAdsModule.nativeConfigurationDataStore with the registry's Context and its "io_dispatcher"
 * CoroutineDispatcher. NativeConfigurationDataSourceFactory calls the other overload, which takes
 * a DataStore looked up by name.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import kotlinx.coroutines.CoroutineDispatcher

internal class NativeConfigurationDataStoreFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStore> = moduleInstance.nativeConfigurationDataStore(
        context = (registry.resolveService(ServiceKey("", Context::class))) as Context,
        dispatcher = (registry.resolveService(
            ServiceKey(
                "io_dispatcher", CoroutineDispatcher::class
            )
        )) as CoroutineDispatcher
    )
}
