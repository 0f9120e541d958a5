/*
 * Turns the DataStore<ByteStringStore> resolved under "privacy_fsm.pb" into a ByteStringDataSource
 * through the dataStore overload of UnityAdsModule.privacyFsmDataStore. Its generic cast verifies
 * only the raw DataStore type.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

internal class PrivacyFsmByteStringDataSourceFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource = moduleInstance.privacyFsmDataStore(
        dataStore = (registry.resolveService(
            ServiceKey("privacy_fsm.pb", DataStore::class)
        )) as DataStore<ByteStringStore>
    )
}
