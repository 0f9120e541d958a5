/*
 * Supplies GetOperativeEventRequestPolicy as a GetRequestPolicy, built from the session repository
 * alone.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOperativeEventRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import functions.NoArgFunction

internal class InitializeLambda1_105(private val registry: ServicesRegistry) :
    NoArgFunction<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        // Shares its single dependency and its return type with the init and other policy
        // factories; only the concrete class created here differs.
        return GetOperativeEventRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
