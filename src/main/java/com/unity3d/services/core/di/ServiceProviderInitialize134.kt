/*
 * Provides FlattenerRulesUseCase as a new LegacyUserConsentFlattenerRulesUseCase, which takes no
 * constructor arguments and so needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

internal object ServiceProviderInitialize134 : Function0<FlattenerRulesUseCase> {
    override operator fun invoke(): FlattenerRulesUseCase {
        return LegacyUserConsentFlattenerRulesUseCase()
    }
}
