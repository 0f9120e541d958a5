/*
 * Posts "EConfigUpdated" with an empty JSON object, "{}", to the Unity handler for each config
 * state change. Nothing is posted when no handler is set.
 */
package com.lorrafen.config.unity

import androidx.core.content.res.a_2
import com.lorrafen.unity.UnityHandlerHolder
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal object ConfigUpdatedCollector : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val data = JSONObject(HashMap<String, Any>()).toString()
        UnityHandlerHolder.handler?.post(a_2(3, "EConfigUpdated", data))
    }
}
