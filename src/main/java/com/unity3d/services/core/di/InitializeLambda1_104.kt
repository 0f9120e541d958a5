/*
 * Wraps the web view configuration data source in a GetLatestWebViewConfiguration, making a new
 * wrapper on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

import functions.NoArgFunction

/**
 * Only the registry is stored, so a missing or mistyped data source shows up when invoke runs, not
 * when this factory is constructed.
 */
internal class InitializeLambda1_104(private val registry: ServicesRegistry) :
    NoArgFunction<GetLatestWebViewConfiguration> {
    override fun invoke(): GetLatestWebViewConfiguration {
        return GetLatestWebViewConfiguration(
            registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource
        )
    }
}
