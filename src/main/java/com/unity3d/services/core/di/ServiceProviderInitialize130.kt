/*
 * Builds the GetOmData binding as a CommonGetOmData that wraps the registry's
 * OpenMeasurementRepository, so callers depend only on the GetOmData interface and not on the
 * concrete class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData

internal class ServiceProviderInitialize130(private val registry: ServicesRegistry) : Function0<GetOmData> {
    override operator fun invoke(): GetOmData {
        return CommonGetOmData(registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository)
    }
}
