/*
 * Counts user actions in memory, starting at zero for each instance, and logs each new total.
 */
package app.tracking.counter

import quaterex.AdLogger

class UserActionCounter : UserActionRecorder {

    @Volatile
    var actionCount: Int = 0

    override fun recordUserAction() {
        val newCount = actionCount + 1
        actionCount = newCount
        AdLogger.instance.fine("User action registered: $actionCount")
    }
}
