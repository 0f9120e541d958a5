/*
 * Builds the InitializeOMSDK binding as an InitializeOMAndroidSDK from four registry services: the
 * Android Context, SendDiagnosticEvent, SessionRepository and OpenMeasurementRepository.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK

internal class ServiceProviderInitialize132(private val registry: ServicesRegistry) : Function0<InitializeOMSDK> {
    override operator fun invoke(): InitializeOMSDK {
        // All four lookups and casts run before the constructor is called, so one wrongly typed
        // registration throws ClassCastException and no SDK initializer is built.
        return InitializeOMAndroidSDK(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository)
    }
}
