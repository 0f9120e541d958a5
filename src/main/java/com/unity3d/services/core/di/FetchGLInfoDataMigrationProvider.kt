/*
 * Supplies a DataStore migration for ByteStringStore data by wrapping a GetOpenGLRendererInfo use
 * case taken from the registry.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class FetchGLInfoDataMigrationProvider(
        private val registry: ServicesRegistry
): () -> DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
    override operator fun invoke(): DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
        // The return type is the generic DataMigration, so callers see only the migration
        // contract, not FetchGLInfoDataMigration itself.
        return FetchGLInfoDataMigration(
            registry.resolveService(ServiceKey("", GetOpenGLRendererInfo::class)),
        )
    }
}
