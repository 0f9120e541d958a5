/*
 * Supplies the GatewayClient binding as a CommonGatewayClient. Consumers see only the
 * GatewayClient interface, while the concrete client gets its HTTP transport, universal-response
 * handler, diagnostic sender and session repository from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.gatewayclient.CommonGatewayClient
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.network.core.HttpClient

internal class ServiceProviderInitialize137(private val registry: ServicesRegistry) : Function0<GatewayClient> {
    override operator fun invoke(): GatewayClient {
        // The four services are resolved in argument order before the constructor runs, so a
        // failed cast on any one of them means no client is created.
        return CommonGatewayClient(registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient, registry.resolveService(ServiceKey("", HandleGatewayUniversalResponse::class)) as HandleGatewayUniversalResponse, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository)
    }
}
