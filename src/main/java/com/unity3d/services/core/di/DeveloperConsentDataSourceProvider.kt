/*
 * Creates the developer consent data source from a rules use case and a JSON store, both fetched
 * from the registry only when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class DeveloperConsentDataSourceProvider(
    private val registry: ServicesRegistry) : () -> DeveloperConsentDataSource {
    override operator fun invoke(): DeveloperConsentDataSource {
        // Uses the dev_consent_privacy_rules rules and PUBLIC storage, while the legacy consent
        // provider resolves legacy_privacy_rules and PRIVATE, so the two sources read different
        // stores.
        return AndroidDeveloperConsentDataSource(
            registry.resolveService(ServiceKey("dev_consent_privacy_rules", FlattenerRulesUseCase::class)),
            registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class))
        )
    }
}
