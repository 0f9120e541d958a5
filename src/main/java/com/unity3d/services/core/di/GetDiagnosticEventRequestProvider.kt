/*
 * Creates a GetDiagnosticEventRequest whose single dependency, GetSharedDataTimestamps, is fetched
 * from the registry when invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import functions.NoArgFunction

internal class GetDiagnosticEventRequestProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<GetDiagnosticEventRequest> {
    override fun invoke(): GetDiagnosticEventRequest {
        // The cast throws if the registry holds another type under this key.
        return GetDiagnosticEventRequest(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps
        )
    }
}
