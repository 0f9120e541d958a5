/*
 * Waits the given number of seconds, then emits one Unit on the owner's events flow. Any
 * exception, cancellation included, is printed and swallowed.
 */
package app.ads.interstitial

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

private class CloseCountdownCoroutine(
    private val seconds: Int,
    private val owner: ForceCloseConfigHolder.SharedEvents
) {

    @Suppress("SwallowedException")
    suspend fun run() {
        try {
            delay(TimeUnit.SECONDS.toMillis(seconds.toLong()))
            owner.events.emit(Unit)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }
}
