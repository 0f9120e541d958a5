/*
 * Serializes a map of tests to groups as JSON and posts it to Unity under the event
 * EABTestUpdated.
 */
package com.lorrafen.abtest.unity

import app.abtest2.AbTestModule
import androidx.core.content.res.a_2
import com.lorrafen.unity.UnityHandlerHolder
import org.json.JSONObject

internal fun Map<String, String>.sendAbTestsToUnity() {
    AbTestModule.log.fine {
        "Sending a/b tests to Unity (EABTestUpdated): $this"
    }
    // The entries are copied into a HashMap, so the JSON does not keep the map's order.
    val map = HashMap<String, String>()
    for ((key, value) in this) {
        map[key] = value
    }
    val json = JSONObject(map).toString()
    val unityMessage = UnityMessage(
        event = "EABTestUpdated",
        data = json,
    )
    // When no handler is set, the message is silently dropped.
    UnityHandlerHolder.handler?.post(unityMessage)
}

/** The task that hands [event] with its JSON [data] to the game's message handler. */
private fun UnityMessage(event: String, data: String): Runnable = a_2(3, event, data)
