/*
 * Starts two coroutines on the default scope, dispatched on the Unity context, which pass config
 * events to Unity. One collects every state change of the config service. The other collects the
 * result of a config fetch made with a new bid token generator. Each coroutine catches its own
 * errors and logs them at SEVERE when logging is enabled, so a failure ends only that stream.
 */
package com.lorrafen.config.unity

import com.lorrafen.unity.UnityDispatchers
import com.moloco.sdk.internal.bidtoken.BidTokenGenerator
import config3.Config
import configlog.ConfigLog
import kotlinx.coroutines.launch
import l00.k_2
import coroutine.scope.CoroutineScopes
import java.util.logging.Level

object ConfigPlugin {

    @JvmField
    internal val configService = Config.get()

    @JvmStatic
    fun ConfigInit() {
        CoroutineScopes.defaultScope.launch(UnityDispatchers.context) {
            try {
                configService.stateFlow.collect(ConfigUpdatedCollector)
            } catch (e: Throwable) {
                val logger = ConfigLog.logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.SEVERE, "Error received in stream EConfigUpdated", e)
                }
            }
        }

        CoroutineScopes.defaultScope.launch(UnityDispatchers.context) {
            try {
                // The fetch result passes through k_2.h, and each string collected goes to
                // ConfigReceivedCollector.
                k_2.h(configService.fetchConfig(BidTokenGenerator()))
                    .collect(ConfigReceivedCollector)
            } catch (e: Throwable) {
                val logger = ConfigLog.logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.SEVERE, "Error received in stream EConfigReceived", e)
                }
            }
        }
    }
}
