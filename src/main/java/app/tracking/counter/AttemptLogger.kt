/*
 * Stores each registered attempt number in session preferences, replacing the previous value, then
 * logs it at fine level.
 */
package app.tracking.counter

import app.storage.SessionPrefs
import quaterex.AdLogger

internal class AttemptLogger(
    val attemptCounter: SessionPrefs
) : AttemptRegistrar {

    override fun registerAttempt(number: Int) {
        attemptCounter.getGameDataLevelAttempt().set(number)
        AdLogger.instance.fine("Level attempt registered: $number")
    }
}
