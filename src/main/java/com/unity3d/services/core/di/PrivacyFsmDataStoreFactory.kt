/*
 * Builds a DataStore<ByteStringStore> by calling UnityAdsModule.privacyFsmDataStore with the
 * registry's Context and its "io_dispatcher" CoroutineDispatcher. It mirrors
 * NativeConfigurationDataStoreFactory, while PrivacyFsmByteStringDataSourceFactory uses the other
 * overload to wrap a DataStore as a ByteStringDataSource.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import kotlinx.coroutines.CoroutineDispatcher

internal class PrivacyFsmDataStoreFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStore> = moduleInstance.privacyFsmDataStore(
        context = (registry.resolveService(ServiceKey("", Context::class))) as Context,
        dispatcher = (registry.resolveService(
            ServiceKey(
                "io_dispatcher", CoroutineDispatcher::class
            )
        )) as CoroutineDispatcher
    )
}
