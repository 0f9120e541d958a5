/*
 * Supplies IsOMActivated as a CommonIsOMActivated backed by the registry's
 * OpenMeasurementRepository; a new instance is constructed on every invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated

internal class ServiceProviderInitialize131(private val registry: ServicesRegistry) : Function0<IsOMActivated> {
    override operator fun invoke(): IsOMActivated {
        // The unchecked as cast fails with ClassCastException if the registry returns something
        // other than an OpenMeasurementRepository.
        return CommonIsOMActivated(registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository)
    }
}
