/*
 * Implements an Rx Action, so callers can run it wherever a plain callback is taken.
 */
package unitybridge

import com.lorrafen.unity.UnityHandlerHolder
import io.reactivex.rxjava3.functions.Action
import org.json.JSONObject

/**
 * Tells the game that the user asked to delete their data: posts EDeleteUserData to the Unity
 * handler. The game answers with ConsentPlugin.DeleteUserDataFinished once it has deleted it.
 */
class DeleteUserDataAction : Action {
    override fun run() {
        // An empty map gives the JSON text {} as the message body.
        val json = JSONObject(mapOf<String, Any>()).toString()
        // With no handler set, nothing is posted.
        UnityHandlerHolder.handler?.post(androidx.core.content.res.a_2(3, "EDeleteUserData", json))
    }
}
