/*
 * Creates the legacy user consent data source from the legacy_privacy_rules FlattenerRulesUseCase
 * and the PRIVATE JsonStorage, both resolved when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage

internal class LegacyUserConsentDataSourceProvider(
        private val registry: ServicesRegistry) : () -> LegacyUserConsentDataSource {
    override operator fun invoke(): LegacyUserConsentDataSource {
        // Unlike the developer consent provider, which reads PUBLIC storage, this source reads the
        // PRIVATE store; the names pick which instance is injected.
        return AndroidLegacyUserConsentDataSource(
            registry.resolveService(ServiceKey("legacy_privacy_rules", FlattenerRulesUseCase::class)),
            registry.resolveService(ServiceKey("PRIVATE", JsonStorage::class))
        )
    }
}
