/*
 * Obtains a DataStore<ByteStringStore> from UnityAdsModule.glInfoDataStore. It feeds that method
 * the registry's Context, the "io_dispatcher" CoroutineDispatcher and the DataMigration resolved
 * under "glinfo".
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import kotlinx.coroutines.CoroutineDispatcher

internal class GlInfoDataStoreFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStore> = moduleInstance.glInfoDataStore(
        context = (registry.resolveService(ServiceKey("", Context::class))) as Context,
        dispatcher = (registry.resolveService(
            ServiceKey(
                "io_dispatcher", CoroutineDispatcher::class
            )
        )) as CoroutineDispatcher,
        migration = (registry.resolveService(
            ServiceKey(
                "glinfo", DataMigration::class
            )
        )) as DataMigration<ByteStringStore>
    )
}
