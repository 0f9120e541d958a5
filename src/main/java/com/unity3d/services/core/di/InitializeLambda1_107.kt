/*
 * Creates GetPrivacyUpdateRequest around the universal-request-for-payload builder taken from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

import functions.NoArgFunction

internal class InitializeLambda1_107(private val registry: ServicesRegistry) :
    NoArgFunction<GetPrivacyUpdateRequest> {
    override fun invoke(): GetPrivacyUpdateRequest {
        // This is the only lookup here, so a missing or mistyped GetUniversalRequestForPayLoad
        // entry is the one lookup failure this invoke can hit.
        return GetPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad
        )
    }
}
