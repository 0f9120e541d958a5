/*
 * Wires the Android Bold SDK initializer from fifteen registry services and returns it as
 * InitializeBoldSDK. The inputs cover the work dispatcher, OM SDK setup, building and policing the
 * initialization request, and cache clearing. They also cover handling the gateway's reply, the
 * gateway client, session and storage state, event observers, the initialize listener trigger,
 * diagnostics, configuration reading and SDK properties. Two lookups are qualified: the dispatcher
 * under "default_dispatcher" and the request policy under "init_req"; the other thirteen share one
 * qualifier.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader

import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcherHolder

import functions.NoArgFunction

/**
 * Keeps only the registry, so constructing this factory resolves nothing, and all fifteen lookups
 * happen again on each invoke.
 */
internal class InitializeLambda1_110(private val registry: ServicesRegistry) :
    NoArgFunction<InitializeBoldSDK> {
    override fun invoke(): InitializeBoldSDK {
        // The policy is picked by its "init_req" qualifier, whereas the privacy update sender
        // factory asks for "other_req". Both resolve the same GetRequestPolicy type, so the
        // qualifier string alone decides which policy each receives.
        return InitializeAndroidBoldSDK(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcherHolder::class)) as CoroutineDispatcherHolder,
            registry.resolveService(ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK,
            registry.resolveService(ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest,
            registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", ClearCache::class)) as ClearCache,
            registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", EventObservers::class)) as EventObservers,
            registry.resolveService(ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager,
            registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
            registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager
        )
    }
}
