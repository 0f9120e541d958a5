package com.moloco.sdk.internal.services.config

/** Stand-in for the Moloco SDK's remote config service: configs set by type, else their default. */
interface ConfigService {
    fun <T : Any> getConfig(type: Class<T>, default: T): T
}

class ConfigServiceImpl : ConfigService {
    private val configs = mutableMapOf<Class<*>, Any>()

    fun <T : Any> setConfig(type: Class<T>, config: T) {
        configs[type] = config
    }

    override fun <T : Any> getConfig(type: Class<T>, default: T): T = type.cast(configs[type] ?: default)!!
}
