package consent.sync

import ets.EtsEventCallback
import io.reactivex.functions.Consumer
import items.ItemCallback
import kotlin.jvm.internal.Lambda
import listeners.StateListener
import device.info.ResponseCallback

/** Passes every item to [action], which is cast to the callback type selected by [kind]. */
class ProviderAction(
    @JvmField val action: Lambda<*>,
    @JvmField val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Kinds 4 and above all go to EtsEventCallback; a mismatch between action and kind throws
        // ClassCastException.
        when (kind) {
            0 -> (action as SyncResultCallback).invoke(value)
            1 -> (action as ResponseCallback).invoke(value)
            2 -> (action as StateListener).invoke(value)
            3 -> (action as ItemCallback).invoke(value)
            else -> (action as EtsEventCallback).invoke(value)
        }
    }
}
