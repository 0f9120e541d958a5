package dratenix

import com.lorrafen.unity.UnityClassMessageListener
import com.lorrafen.unity.UnityHandlerHolder
import com.unity3d.player.UnityPlayer
import org.json.JSONObject

/**
 * Same as the interstitial sender but on channel EARewardedStateChanged; dropped when no handler
 * is held.
 */
internal val RewardedStateSender: (String) -> Unit = { state ->
    val data = hashMapOf("state" to state)
    val json = JSONObject(data as Map<*, *>).toString()
    val task = Runnable {
        UnityPlayer.UnitySendMessage(UnityClassMessageListener, "EARewardedStateChanged", json)
    }
    val handler = UnityHandlerHolder.handler
    handler?.post(task)

}
