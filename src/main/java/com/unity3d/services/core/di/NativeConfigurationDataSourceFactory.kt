/*
 * Wraps a DataStore<ByteStringStore> in a ByteStringDataSource through the dataStore overload of
 * UnityAdsModule.nativeConfigurationDataStore. The DataStore is resolved under the name
 * "native_configuration.pb".
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

internal class NativeConfigurationDataSourceFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource = moduleInstance.nativeConfigurationDataStore(
        dataStore = (registry.resolveService(
            ServiceKey(
                "native_configuration.pb", DataStore::class
            )
        )) as DataStore<ByteStringStore>
    )
}
