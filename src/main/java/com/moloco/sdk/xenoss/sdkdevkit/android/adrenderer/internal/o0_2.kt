/*
 * Builds the analytics-events provider in a single step: the fetched DTO goes through the
 * attribution parser, and that parser's result is wrapped in AnalyticsEventsConfigImpl.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import analytics.config2.AnalyticsEventsConfigImpl
import analytics.config2.ConfigProvider
import app.attribution.parse.AdAttributionConfigParser
import config.ConfigDto
import config3.ConfigParser

/**
 * Reads the analytics-events part of the config (the cache-size event settings) that
 * analytics.config2.ConfigManagerImpl fetches.
 */
internal class o0_2 : ConfigParser<ConfigProvider> {
    /**
     * The DTO is passed to the parser as received, null included, so any null handling is left to
     * the attribution parser.
     */
    override fun parse(configDto: ConfigDto?): ConfigProvider =
        AnalyticsEventsConfigImpl(AdAttributionConfigParser.toAttributionConfig(configDto))
}
