/*
 * Builds DiagnosticEventRequestWorkModifier from the registry's SessionRepository and
 * LifecycleDataSource and constructs a new modifier on every invoke call.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier

internal class ServiceProviderInitialize136(private val registry: ServicesRegistry) : Function0<DiagnosticEventRequestWorkModifier> {
    override operator fun invoke(): DiagnosticEventRequestWorkModifier {
        // Both dependencies are looked up by type and then cast, so a wrongly typed entry throws
        // ClassCastException before construction.
        return DiagnosticEventRequestWorkModifier(registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", LifecycleDataSource::class)) as LifecycleDataSource)
    }
}
