/*
 * An Rx Action that computes the next step with the manager's mapper and pushes it to the step
 * subject.
 */
package consent6

import io.reactivex.functions.Action

internal class ConsentUpdateRunnable(
    private val manager: ConsentManager,
) : Action {
    override fun run() {
        val newStep = manager.stepSubjectMapper()
        manager.stepSubject.onNext(newStep)
    }
}
