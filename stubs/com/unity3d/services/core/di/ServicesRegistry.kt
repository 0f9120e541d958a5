package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the Unity Ads SDK's service registry: singles are made once on first use, factories on
 * every resolve; an unknown key fails.
 */
class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()
    private val factories = ConcurrentHashMap<ServiceKey, () -> Any?>()

    fun single(key: ServiceKey, provider: () -> Any?) {
        services[key] = lazy(provider)
    }

    fun factory(key: ServiceKey, provider: () -> Any?) {
        factories[key] = provider
    }

    fun resolveService(key: ServiceKey): Any {
        factories[key]?.let { return it() ?: error("Service $key resolved to null") }
        val service = services[key] ?: error("No service registered for $key")
        return service.value ?: error("Service $key resolved to null")
    }

    fun keys(): Set<ServiceKey> = services.keys + factories.keys
}
