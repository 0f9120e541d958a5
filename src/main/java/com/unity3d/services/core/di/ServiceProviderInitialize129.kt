package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmInteraction

/**
 * Builds the AndroidOmInteraction binding, resolving
 * OpenMeasurementRepository and SendDiagnosticEvent from the registry each time it is invoked.
 */
internal class ServiceProviderInitialize129(private val registry: ServicesRegistry) : Function0<AndroidOmInteraction> {
    override operator fun invoke(): AndroidOmInteraction {
        // Both lookups use the empty-qualifier key; a service registered only under a named
        // qualifier would not match here.
        return AndroidOmInteraction(registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
