/*
 * Builds HandleAndroidGatewayUniversalResponse from the session and device info repositories and
 * returns it as the HandleGatewayUniversalResponse interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

import functions.NoArgFunction

internal class InitializeLambda1_109(private val registry: ServicesRegistry) :
    NoArgFunction<HandleGatewayUniversalResponse> {
    override fun invoke(): HandleGatewayUniversalResponse {
        // Session comes before device info to match the constructor's parameters. Both lookups are
        // cast at invoke time, so a wrongly typed entry fails here rather than at compile time.
        return HandleAndroidGatewayUniversalResponse(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository
        )
    }
}
