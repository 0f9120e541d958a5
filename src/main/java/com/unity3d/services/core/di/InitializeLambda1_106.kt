/*
 * Supplies GetOtherRequestPolicy as a GetRequestPolicy and, like the other policy factories, needs
 * nothing but the session repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetOtherRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import functions.NoArgFunction

internal class InitializeLambda1_106(private val registry: ServicesRegistry) :
    NoArgFunction<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        // A new policy object is created on each call, so this factory itself keeps no policy
        // state between callers.
        return GetOtherRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
