package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

/**
 * Builds the mediation data source over the PUBLIC JsonStorage, the same store name the developer
 * consent source resolves.
 */
internal class MediationDataSourceProvider(
        private val registry: ServicesRegistry
) : () -> MediationDataSource {
    override fun invoke(): MediationDataSource {
        // The storage lookup happens on each invoke, so the registry must hold it before the first
        // request.
        return AndroidMediationDataSource(
            registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)),
        )
    }
}
