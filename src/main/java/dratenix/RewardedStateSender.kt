package dratenix

import ads.rewarded.subscription.AdStateMachine
import com.lorrafen.unity.UnityClassMessageListener
import com.lorrafen.unity.UnityHandlerHolder
import com.unity3d.player.UnityPlayer
import io.reactivex.rxjava3.disposables.Disposable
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

/**
 * The game's subscription to the rewarded callback states: each state goes to Unity by its name
 * ({"state":"completed"} ...), a stream error is logged.
 */
internal fun sendRewardedStates(callbacks: AdStateMachine): Disposable =
    callbacks.state.map { RewardedStateName(it) }
        .subscribe({ RewardedStateSender(it) }, { RewardedErrorLogger(it) })
