/*
 * Wraps each received config string in a JSON object under the key "config" and posts it to the
 * Unity handler as "EConfigReceived". When no handler is set, the value is dropped.
 */
package com.lorrafen.config.unity

import androidx.core.content.res.a_2
import com.lorrafen.unity.UnityHandlerHolder
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal object ConfigReceivedCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val data = JSONObject(hashMapOf("config" to value))
        UnityHandlerHolder.handler?.post(a_2(3, "EConfigReceived", data.toString()))
    }
}
