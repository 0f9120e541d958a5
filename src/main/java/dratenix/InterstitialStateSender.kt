package dratenix

import com.lorrafen.unity.UnityClassMessageListener
import com.lorrafen.unity.UnityHandlerHolder
import com.unity3d.player.UnityPlayer
import org.json.JSONObject

/**
 * Sends the state to Unity as JSON like {"state":"shown"}; if no handler is held yet, the message
 * is dropped.
 */
internal val InterstitialStateSender: (String) -> Unit = { state ->
    val data = hashMapOf("state" to state)
    val json = JSONObject(data as Map<*, *>).toString()
    val task = Runnable {
        // Runs on the handler's thread, so the message arrives after this call returns.
        UnityPlayer.UnitySendMessage(UnityClassMessageListener, "EAInterstitialStateChanged", json)
    }
    val handler = UnityHandlerHolder.handler
    handler?.post(task)

}
