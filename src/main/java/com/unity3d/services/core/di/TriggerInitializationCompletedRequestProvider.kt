/*
 * Maps TriggerInitializationCompletedRequest to TriggerAndroidInitializationCompletedRequest. It
 * wires in the request builder, the GetRequestPolicy named init_req, the GatewayClient and the
 * diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient
import functions.NoArgFunction

/**
 * Like the other registry-backed providers here, it does no work on construction and resolves
 * everything on each invoke call.
 */
internal class TriggerInitializationCompletedRequestProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<TriggerInitializationCompletedRequest> {
    override fun invoke(): TriggerInitializationCompletedRequest {
        // Four casts run in argument order; if one throws, the earlier lookups have already
        // happened but no object is built.
        return TriggerAndroidInitializationCompletedRequest(
            registry.resolveService(ServiceKey("", GetInitializationCompletedRequest::class)) as GetInitializationCompletedRequest,
            registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
