/*
 * Coroutine behind a producer: finishing normally closes its channel, while cancellation closes or
 * cancels it with the cause and reports that cause when neither step handled it.
 */
package app.channels

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

class ProducerCoroutine<E>(
    parentContext: CoroutineContext,
    channel: BufferedChannel<E>
) : ChannelCoroutine<E>(parentContext, channel), ProducerScope2<E> {

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!channel.closeOrCancel(cause, false) && !handled) {
            handleCoroutineException(context, cause)
        }
    }

    override fun onCompleted(value: Unit) {
        channel.close(null)
    }
}
