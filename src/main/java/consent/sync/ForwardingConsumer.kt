package consent.sync

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Lambda
import listeners.ValueListener
import updates.UpdateCallback

/** Passes every item to [onRequest], which is cast to the callback type selected by [kind]. */
class ForwardingConsumer(
    @JvmField val onRequest: Lambda<*>,
    @JvmField val kind: Int,
) : Consumer<Any> {
    override fun accept(value: Any) {
        // Any kind other than 0 or 1 is treated as a ValueListener; a handler of another type
        // makes the cast throw.
        when (kind) {
            0 -> (onRequest as SyncCallback).invoke(value)
            1 -> (onRequest as UpdateCallback).invoke(value)
            else -> (onRequest as ValueListener).invoke(value)
        }
    }
}
