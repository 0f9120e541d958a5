/*
 * Copies a ByteReadChannel into a new channel on a GlobalScope writer coroutine, calling the
 * listener with the running byte total after each chunk and -1 for an unknown content length. The
 * output channel closes with the source's close cause.
 */
package content

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

fun ByteReadChannel.observable(
    context: CoroutineContext,
    contentLength: Long?,
    listener: suspend (totalBytes: Long, contentLength: Long) -> Unit,
) = GlobalScope.writer(context, autoFlush = true) {
    var totalBytes: Long = 0
    val buffer = ByteArrayPool.borrow()
    try {
        while (!isClosedForRead) {
            val bytesRead = readAvailable(buffer, 0, buffer.size)
            channel.writeFully(buffer, 0, bytesRead)
            totalBytes += bytesRead
            listener(totalBytes, contentLength ?: -1)
        }
        val cause = closedCause
        channel.close(cause)
        // Report an empty, normally closed channel once.
        if (cause == null && totalBytes == 0L) {
            listener(totalBytes, contentLength ?: -1)
        }
    } finally {
        // Recycling in finally returns the pooled buffer even when a write or the listener throws.
        ByteArrayPool.recycle(buffer)
    }
}.channel
