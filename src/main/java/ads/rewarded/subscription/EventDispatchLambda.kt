/*
 * Runs one single-argument callback chosen by kind. Kind 0 reacts to an integer state on a
 * RewardedImpl.Controller, kinds 1 and 2 accept consent, kind 3 clears a serial descriptor
 * builder's annotations, and any other kind logs a batch trigger. Each branch casts target to the
 * type it needs, so pairing a target with the wrong kind throws ClassCastException.
 */
package ads.rewarded.subscription

import app.consent3.ConsentLogger
import app.analytics.events.EventBatchController
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import consent.ConsentModule as ConsentManager
import privacy.consent.ConsentStatus as ConsentState
import consent.ConsentModule as ConsentInitializer
import java.util.logging.Level
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * One function object serving several unrelated callbacks: [kind] selects the callback, [target] is its owner.
 */
class EventDispatchLambda(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as Int?
                val controller = target as RewardedImpl.Controller
                // State 2 enables the controller, and state 3 cancels and drops the running job
                // without disabling. States 4, 7 and 8 disable it, and any other value, including
                // null, is ignored.
                if (state == 2) {
                    controller.enable()
                } else if (state == 3) {
                    controller.job?.cancel(null)
                    controller.job = null
                } else if (state == 4 || state == 7 || state == 8) {
                    controller.disable()
                }
            }
            1 -> {
                ConsentLogger.log(Level.CONFIG) { "[ConsentManager] CCPA consent accepted" }
                (target as ConsentManager).ccpaConsent.setConsentState(ConsentState.ACCEPTED)
            }
            // Accepts every privacy consent, whereas kind 1 sets only the CCPA consent.
            2 -> {
                val consentInitializer = target as ConsentInitializer
                ConsentLogger.log(Level.CONFIG) { "[ConsentMigrate] privacy accepted detected" }
                consentInitializer.privacyConsent.acceptAll()
            }
            3 -> {
                val builder = value as ClassSerialDescriptorBuilder
                target as u00.a_2
                builder.annotations = emptyList()
            }
            else -> {
                (target as EventBatchController).logger.log(Level.INFO) {
                    "[BATCH] Immediate background trigger"
                }
            }
        }
    }
}
