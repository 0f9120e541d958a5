/*
 * Supplies the Job binding. It resolves the DiagnosticEventRepository from the registry and hands
 * it to the module's publicApiJob, which builds the returned Job.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository

import kotlinx.coroutines.Job

internal class ServiceProviderInitialize13(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<Job> {
    override operator fun invoke(): Job {
        // The registry result is cast with as, so a wrongly typed registration throws
        // ClassCastException here.
        return moduleInstance.publicApiJob(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository)
    }
}
