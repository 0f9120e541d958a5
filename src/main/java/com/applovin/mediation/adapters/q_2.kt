/*
 * Wraps a CsvConfigLoader call as a Callable, so it can run on an executor.
 */
package com.applovin.mediation.adapters

import analytics.config.CsvConfigLoader
import java.util.concurrent.Callable

/**
 * Loads the event-info config CSV of the app [easyAppId] through [loader], on the calling thread.
 */
internal class q_2(private val easyAppId: String, private val loader: CsvConfigLoader) : Callable<String> {
    /**
     * blockingGet waits for the loader's result and rethrows its error, so call holds its thread
     * until the CSV arrives.
     */
    override fun call(): String = loader.load(easyAppId).blockingGet()
}
