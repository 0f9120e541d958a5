/*
 * Stateless object that satisfies HandleGatewayEventResponse with a fresh
 * HandleGatewayAndroidEventResponse on every call, needing nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayAndroidEventResponse
import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import functions.NoArgFunction

internal object HandleGatewayEventResponseProvider : NoArgFunction<HandleGatewayEventResponse> {
    override fun invoke(): HandleGatewayEventResponse =
        HandleGatewayAndroidEventResponse()
}
