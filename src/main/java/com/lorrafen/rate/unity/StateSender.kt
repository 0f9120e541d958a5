/*
 * Wraps a state name as JSON, such as {"state":"rated"}, and posts it to Unity under
 * ERDialogStateChanged. Nothing is sent while no Handler or callback is stored.
 */
package com.lorrafen.rate.unity

import com.lorrafen.unity.UnityHandlerHolder
import org.json.JSONObject

class StateSender() : (String) -> Unit {
    override fun invoke(state: String) {
        val json = JSONObject(hashMapOf("state" to state)).toString()
        UnityHandlerHolder.handler?.post { UnityHandlerHolder.messageHandler?.HandleMessage("ERDialogStateChanged", json) }
    }

    companion object {
        val instance = StateSender()
    }
}
