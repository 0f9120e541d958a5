package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataMigration
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

/** Stand-in for the Unity Ads SDK's migration that fills the GL info store once (no GL renderer is read here). */
open class FetchGLInfoDataMigration(val p0: Any?) : DataMigration<ByteStringStore> {
    override suspend fun shouldMigrate(currentData: ByteStringStore) = currentData.data.isEmpty()
    override suspend fun migrate(currentData: ByteStringStore) = currentData
    override suspend fun cleanUp() {}
}
