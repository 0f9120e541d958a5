/*
 * Receiving side of a channel: receive or iterate elements, cancel with a cause, and expose select
 * hooks and a closed value.
 */
package app.channels

import kotlinx.coroutines.channels.ChannelIterator
import r00.c_2
import java.util.concurrent.CancellationException

interface ReceiveChannel<E2> {

    public fun cancel(cause: CancellationException?)

    public suspend fun receive(): E2

    public operator fun iterator(): ChannelIterator<E2>

    public suspend fun select(): Any?

    public val onReceive: c_2
    public val closedValue: Any
}
