package consent6

import io.reactivex.functions.Action

class ConsentUpdateRunnable(
    private val manager: ConsentManager,
) : Action {
    /**
     * Recomputes the step without trying a region update first.
     */
    override fun run() {
        val newStep = manager.nextConsentStep()
        manager.stepSubject.b(newStep)
    }
}
