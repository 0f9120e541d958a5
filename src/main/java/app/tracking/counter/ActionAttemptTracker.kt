/*
 * Implements both tracking interfaces by passing each call unchanged to its delegate: actions go
 * to the counter, attempts go to the logger.
 */
package app.tracking.counter

internal class ActionAttemptTracker(attemptLogger: AttemptLogger, actionRecorder: UserActionCounter) : AttemptRegistrar, UserActionRecorder {

    val attemptRecorder: AttemptLogger = attemptLogger
    val actionCounter: UserActionCounter = actionRecorder

    override fun recordUserAction() {
        actionCounter.recordUserAction()
    }

    override fun registerAttempt(value: Int) {
        attemptRecorder.registerAttempt(value)
    }
}
