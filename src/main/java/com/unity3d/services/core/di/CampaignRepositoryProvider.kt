/*
 * Builds an AndroidCampaignRepository around a GetSharedDataTimestamps resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class CampaignRepositoryProvider(
        private val registry: ServicesRegistry
) : () -> CampaignRepository {
    override operator fun invoke(): CampaignRepository {
        // The lookup runs on every invoke, and each call constructs a new repository rather than
        // returning a stored one.
        return AndroidCampaignRepository(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)),
        )
    }
}
