/*
 * Builds SendPrivacyUpdateRequest from the privacy update request builder, the request policy
 * keyed "other_req" and the gateway client.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

import functions.NoArgFunction

internal class InitializeLambda1_112(private val registry: ServicesRegistry) :
    NoArgFunction<SendPrivacyUpdateRequest> {
    override fun invoke(): SendPrivacyUpdateRequest {
        // The "other_req" policy here and "init_req" in the initializer factory share the
        // GetRequestPolicy type, so only the string keeps them apart. A typo would resolve a
        // different entry, or none, at invoke time.
        return SendPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetPrivacyUpdateRequest::class)) as GetPrivacyUpdateRequest,
            registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient
        )
    }
}
