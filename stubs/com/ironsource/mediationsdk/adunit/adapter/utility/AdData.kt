package com.ironsource.mediationsdk.adunit.adapter.utility

/** Stand-in for LevelPlay's ad data: the instance's configuration values by key. */
class AdData(private val configuration: Map<String, Any?>) {
    fun getString(key: String): String? = configuration[key]?.toString()
}
