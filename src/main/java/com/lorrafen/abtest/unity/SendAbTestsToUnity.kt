package com.lorrafen.abtest.unity

import app.abtest2.AbTestModule
import com.lorrafen.unity.UnityHandlerHolder
import org.json.JSONObject

internal fun Map<String, String>.sendAbTestsToUnity() {
    AbTestModule.log.fine {
        "Sending a/b tests to Unity (EABTestUpdated): $this"
    }
    // The entries are copied into a HashMap, so key order in the JSON follows that map.
    val map = HashMap<String, String>()
    for ((key, value) in this) {
        map[key] = value
    }
    val json = JSONObject(map).toString()
    val unityMessage = UnityMessage(
        event = "EABTestUpdated",
        data = json,
    )
    // If no handler is set, the message is dropped without notice.
    UnityHandlerHolder.handler?.post(unityMessage)
}
