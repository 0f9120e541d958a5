/*
 * Wraps a channel of ChannelResult values and passes each c call straight to it.
 */
package app.channels

import i00.e3_2
import i00.l_2
import n00.a0_2

class ChannelWrapper<E>(
    val channel: l_2<ChannelResult<E>>
) : e3_2 {

    override fun c(segment: a0_2<*>, index: Int) {
        channel.c(segment, index)
    }
}
