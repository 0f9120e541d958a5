/*
 * Suspends for one second, then logs a warning and pushes true into coldLaunchCheckPassed; if
 * cancelled during the delay, it does neither.
 */
package consent6

import app.consent3.ConsentLogger
import kotlinx.coroutines.delay

internal class ColdLaunchTimeoutSuspend(

    private val consentManager: ConsentManager

) {

    suspend operator fun invoke() {

        delay(1000L)
        ConsentLogger.warning { "[ConsentManager] Applies: timeout(1000), used old one" }
        consentManager.coldLaunchCheckPassed.onNext(true)
    }
}
