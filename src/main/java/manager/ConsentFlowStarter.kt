/*
 * On run, it subscribes to the manager's step stream and forwards each step to stepSubject.
 * takeUntil passes FINISH on and then completes, so forwarding stops after the flow's last step.
 */
package manager

import consent6.ConsentInfo
import consent6.ConsentManager
import io.reactivex.functions.Action

/**
 * Runs once the consent flow's start (region check) is done: from then on each step the manager
 * resolves goes to its step subject, which the request pages follow; the flow's end ([ConsentInfo.FINISH])
 * is the last one and passes the initial check.
 */
internal class ConsentFlowStarter(private val consentManager: ConsentManager) : Action {
    override fun run() {
        consentManager.stepObservable
            .takeUntil { it == ConsentInfo.FINISH }
            .subscribe { consentManager.stepSubject.onNext(it) }
    }
}
