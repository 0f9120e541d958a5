/*
 * Supplies the OmFinishSession interface through AndroidOmFinishSession, giving it the
 * OpenMeasurementRepository and the diagnostic event sender from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession
import functions.NoArgFunction

internal class OmFinishSessionProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<OmFinishSession> {
    override fun invoke(): OmFinishSession {
        // The repository goes first and the sender second. This positional order must track the
        // constructor, and either cast throws if the registry holds another type.
        return AndroidOmFinishSession(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
