package events

import androidx.core.content.res.a_2
import com.lorrafen.unity.UnityHandlerHolder
import org.json.JSONObject

/**
 * Tells the game what a cross-promo did, as JSON like {"state":"shown"} ("closed", "reward"), through
 * the game's message handler as the other plug-ins do; dropped while no handler is held.
 */
internal val LanviTecEventSender: (String) -> Unit = { state ->
    val json = JSONObject(mapOf("state" to state)).toString()
    UnityHandlerHolder.handler?.post(a_2(3, "ELanviTecStateChanged", json))
}
