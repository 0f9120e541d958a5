/*
 * Provides the CoroutineExceptionHandler binding as an SDKErrorHandler built from four registry
 * services: a dispatcher, AlternativeFlowReader, SendDiagnosticEvent and SDKMetricsSender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ServiceProviderInitialize138(private val registry: ServicesRegistry) : Function0<CoroutineExceptionHandler> {
    override operator fun invoke(): CoroutineExceptionHandler {
        // The dispatcher is looked up under the "io_dispatcher" name rather than by type alone, so
        // it must be registered under that exact name. The other three services are keyed by type
        // only.
        return SDKErrorHandler(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender)
    }
}
