/*
 * Unwraps nested CancellationException causes to the first other throwable; a self-referencing
 * cause or a null end yields the receiver.
 */
package content

import java.util.concurrent.CancellationException

public fun Throwable.unwrapCancellationException(): Throwable {
    var result: Throwable? = this
    while (result is CancellationException) {
        if (result == result.cause) return this
        result = result.cause
    }
    return result ?: this
}
