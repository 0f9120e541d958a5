/*
 * Forwards each item from an RxJava stream to one stored callback, and the integer kind given at
 * construction picks the callback type it is cast to. Kinds 0 to 4 select one of the named
 * callback interfaces, and any other value falls to the last branch. A handler whose real type
 * does not match its kind throws ClassCastException on the first accept call.
 */
package consent.sync

import callbacks.ResultCallback
import com.lorrafen.ads.AdsCallback
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.billing.unity.BillingPlugin.BuyFailedHandler
import events.EventCallback
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Lambda
import tracking.TrackingCallback

/** Passes every item to [handler], which is cast to the callback type selected by [kind]. */
class DispatchConsumer(
    @JvmField val handler: Lambda<*>,
    @JvmField val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> (handler as ResultCallback).invoke(value)
            1 -> (handler as TrackingCallback).invoke(value)
            2 -> (handler as AdsCallback).invoke(value)
            3 -> {
                // Touches the plugin singleton before dispatching.
                val plugin = BillingPlugin
                (handler as BuyFailedHandler).invoke(value)
            }
            4 -> (handler as EventCallback).invoke(value)
            else -> (handler as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.r_2).invoke(value)
        }
    }
}
