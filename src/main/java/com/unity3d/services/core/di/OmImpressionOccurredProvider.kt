/*
 * Supplies the OmImpressionOccurred interface through AndroidOmImpressionOccurred, built from the
 * same two registry entries the finish-session provider uses.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmImpressionOccurred
import com.unity3d.ads.core.domain.om.OmImpressionOccurred
import functions.NoArgFunction

internal class OmImpressionOccurredProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<OmImpressionOccurred> {
    override fun invoke(): OmImpressionOccurred {
        // Only the concrete class differs from the finish-session wiring; the repository and
        // sender are looked up again on each invoke.
        return AndroidOmImpressionOccurred(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
