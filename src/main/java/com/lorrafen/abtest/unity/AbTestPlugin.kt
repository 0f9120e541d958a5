/*
 * Exposes static A/B test calls to Unity. Group lookups and applies go straight to a single
 * manager. AbTestInit starts collecting group updates, forwards each map to Unity, and logs any
 * stream failure.
 */
package com.lorrafen.abtest.unity

import app.abtest.AbTestApi
import app.abtest.AbTestManager
import com.lorrafen.unity.UnityDispatchers
import concurrency.AppScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

public object AbTestPlugin {
    /**
     * The manager is created once, when the object is first used.
     */
    private val abTestManager: AbTestApi = AbTestManager.factory.create()

    @JvmStatic
    public fun GetAbTestGroup(testName: String): String? {
        return abTestManager.getAbTestGroup(testName)
    }

    @JvmStatic
    public fun ApplyAbGroup(testName: String, groupName: String) {
        abTestManager.applyAbGroup(testName, groupName)
    }

    @JvmStatic
    @Suppress("UNUSED")
    public fun AbTestInit() {
        // Because catch follows onEach, failures while sending to Unity are logged too. After any
        // error, collection stops until AbTestInit is called again.
        AppScope.launch(UnityDispatchers.context) {
            abTestManager.getAbGroups()
                .flowOn(UnityDispatchers.context)
                .onEach { it.sendAbTestsToUnity() }
                .catch { error -> error.logAbTestStreamError() }
                .collect()
        }
    }
}
