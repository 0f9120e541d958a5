/*
 * Builds a UniversalRequestEventSender from the GatewayClient and the HandleGatewayEventResponse,
 * both resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.gatewayclient.GatewayClient
import functions.NoArgFunction

internal class UniversalRequestEventSenderProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<UniversalRequestEventSender> {
    override fun invoke(): UniversalRequestEventSender {
        // The handler is whatever the registry holds for that interface, such as the instance
        // HandleGatewayEventResponseProvider returns; the client is passed first to match the
        // constructor.
        return UniversalRequestEventSender(
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse
        )
    }
}
