/*
 * Runs unrelated single-argument callbacks through one Function1 class, choosing the branch by
 * kind and using payload as the value it works on. The branches are accept-all consent for a
 * GdprConsent, a kind-1 branch built with a TimeUnit, an AdsConfig equality test and an
 * event-batch trigger. Each branch casts both the argument and payload, so a mismatched pairing
 * throws ClassCastException.
 */
package gdprconsent

import ads.config.AdsConfig
import app.analytics.events.EventBatchController
import app.consent3.ConsentLogger
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import consent.vendorlist.GdprConfig

// Each kind is a separate callback; payload is the value that callback works on
class ConsentDispatcher(
    private val payload: Any,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(it: Any): Any {
        return when (kind) {
            // Sets every consent flag to true through createStateInfo, then stores ACCEPTED with
            // the vendor list, that state info and partner state built from all bool partners;
            // returns Unit.
            0 -> {
                it as GdprConfig
                ConsentLogger.log(Level.FINE) { "[GdprConsentManager] vendor list retrieved, creating acceptAll info" }
                val gdprConsent = payload as GdprConsent
                val acceptAll = gdprConsent.vendorProvider.createStateInfo(
                    it,
                    includePurposes = true,
                    includeLegleIntPurposes = true,
                    allowFlexible = true,
                    includeLegleIntVendors = true
                )
                val bool = gdprConsent.partnerList.boolPartners
                gdprConsent.updateConsent(ConsentState.ACCEPTED, it, acceptAll, gdprConsent.iabConfig.createConsentState(bool))
            }

            1 -> {
                // Here payload must be a TimeUnit.
                @Suppress("UNCHECKED_CAST")
                val shared = it as gy.n_2<Any>
                gy.n_2.l(
                    uy.j0_2(shared),
                    uy.g0_2(shared).i(100L, payload as TimeUnit)
                ).k(ny.a_2.a, 2)
            }

            2 -> {
                // Returns true only when the incoming config equals payload, so this kind can act
                // as a filter.
                it as AdsConfig
                (it == payload as AdsConfig)
            }

            else -> {
                // Any kind other than 0, 1 and 2, including negative values, lands here and
                // expects a Boolean argument with an EventBatchController payload.
                it as Boolean
                val isReady = it
                val controller = payload as EventBatchController
                // Starts a batch only when the argument is true and firstBatch is still false;
                // every other case logs the skip.
                if (isReady && !controller.firstBatch.get()) {
                    EventBatchController.startBatch(controller)
                } else {
                    controller.logger.log(Level.INFO) { "[BATCH] Skip iteration: isReady=$isReady" }
                }
                Unit
            }
        }
    }
}
