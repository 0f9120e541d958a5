/*
 * Supplies GetInitRequestPolicy, which depends only on the session repository, as a
 * GetRequestPolicy.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

import functions.NoArgFunction

internal class InitializeLambda1_103(private val registry: ServicesRegistry) :
    NoArgFunction<GetRequestPolicy> {
    override fun invoke(): GetRequestPolicy {
        // The declared return type is the GetRequestPolicy interface, so callers cannot tell this
        // policy from the other policy factories' results.
        return GetInitRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
