package dratenix

import app.ads.interstitial.CloseButtonController
import com.lorrafen.unity.UnityClassMessageListener
import com.lorrafen.unity.UnityHandlerHolder
import com.unity3d.player.UnityPlayer
import io.reactivex.rxjava3.disposables.Disposable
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

/**
 * The game's subscription to the interstitial callback states: each state goes to Unity by its
 * name ({"state":"cached"} ...), a stream error is logged.
 */
internal fun sendInterstitialStates(callbacks: CloseButtonController): Disposable =
    callbacks.stateSubject.map { InterstitialStateName(it) }
        .subscribe({ InterstitialStateSender(it) }, { InterstitialErrorLogger(it) })
