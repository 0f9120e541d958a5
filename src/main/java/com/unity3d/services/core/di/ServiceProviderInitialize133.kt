/*
 * Provides FlattenerRulesUseCase as a new DeveloperConsentFlattenerRulesUseCase; the constructor
 * takes no arguments, so no registry lookups are needed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase

internal object ServiceProviderInitialize133 : Function0<FlattenerRulesUseCase> {
    override operator fun invoke(): FlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
