/*
 * Reacts to each applies-state change. Idle marks applies as unchecked. Loading stamps a start
 * time and launches the request. Successful and Failed cancel that job, measure the elapsed time
 * and mark applies as checked. The shared LongRef first holds the Loading timestamp and is then
 * overwritten with the duration, so the duration is only meaningful when a terminal state follows
 * a Loading.
 */
package consent6

import android.os.SystemClock
import applies.ConsentState
import consent.coroutines.ConsentScopes
import app.consent3.ConsentLogger
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class StateChangeLambda(
    private val manager: ConsentManager,
    private val state: Ref.LongRef,
) {
    suspend operator fun invoke(state: ConsentState) {
        when (state) {
            ConsentState.Idle -> {
                ConsentLogger.logger.config { "[ConsentManager] AppliesState -> Idle" }
                manager.appliesCheckedSubject.b(false)
            }
            ConsentState.Loading -> {
                ConsentLogger.logger.config { "[ConsentManager] AppliesState -> AppliesLoading" }
                // elapsedRealtime is monotonic, so wall-clock changes do not affect the later
                // subtraction.
                this.state.element = SystemClock.elapsedRealtime()
                manager.requestJob = ConsentScopes.defaultScope.launch { manager.startRequest() }
            }
            is ConsentState.Successful -> {
                ConsentLogger.logger.config { "[ConsentManager] AppliesState -> RequestSuccessful(${state.data})" }
                // requestJob is null if no Loading was seen, and the safe call then skips the
                // cancel.
                manager.requestJob?.cancel()
                this.state.element = SystemClock.elapsedRealtime() - this.state.element
                // Loading at 5000 ms and success at 6200 ms gives 1200, which logs a timeout; a
                // slow response still clears consent when asked to.
                if (this.state.element > 1000L) {
                    manager.logColdLaunchTimeout(this.state.element)
                }
                if (state.data.shouldClearConsent) {
                    ConsentLogger.logger.warning { "[ConsentManager] clearConsent" }

                    // All four stores and the initial-check flag are reset before onConsentCleared
                    // runs.
                    manager.gdprConsentManager.clear()
                    manager.obdaLioManager.clear()
                    manager.consentRepository.clear()
                    manager.privacyConsentManager.clear()
                    manager.initialCheckRepository.initialCheckPassed.set(false)
                    manager.onConsentCleared()
                }
                // Applies is marked checked after any clearing has finished.
                manager.appliesCheckedSubject.b(true)
            }
            is ConsentState.Failed -> {
                ConsentLogger.logger.config { "[ConsentManager] AppliesState -> RequestFailed(${state.error})" }
                manager.requestJob?.cancel()
                // Uses the same duration math as the success branch; a failure never clears
                // consent.
                this.state.element = SystemClock.elapsedRealtime() - this.state.element
                if (this.state.element > 1000L) {
                    manager.logColdLaunchTimeout(this.state.element)
                }
                manager.appliesCheckedSubject.b(true)
            }
        }
    }
}
