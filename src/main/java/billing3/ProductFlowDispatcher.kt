/*
 * Runs one of four unrelated callbacks behind a single callable object, with id choosing the
 * callback and target cast to the type it needs. Each id has to be paired with a matching target
 * and value type, because a wrong pairing fails with a ClassCastException inside invoke.
 */
package billing3

import analytics.Analytics
import app.analytics.spent.SpentTimeTracker
import com.lorrafen.analytics.event.AnalyticsEvent
import gdprconsent.ConsentInitializer
import consent.logging.ConsentLogHolder
import ads.partners.BoolPartnerData
import ads.partners.PartnerListState
import consent.tracking.LatStateObserver
import java.util.logging.Level

/**
 * Shared handler for several single-argument callbacks; [id] selects which one runs
 * against [target].
 */
internal class ProductFlowDispatcher(
    val target: Any,
    val id: Int,
) : (Any?) -> Any {

    /**
     * Ids 0, 1 and 2 each select their own branch, and every other id falls through to the
     * spent-time branch.
     */
    override fun invoke(value: Any?): Any = when (id) {
        0 -> {
            val action = value as PurchaseFlowEmitter
            val purchaseUpdates = (target as BillingFlowManager).config
            // Does the same connect step as BillingFlowManager.createPurchaseStream, handing h a
            // callback that connects the emitter to the billing client it receives.
            purchaseUpdates.h { billingClient -> action.connect(billingClient) }
        }
        1 -> {
            val dependencies = (target as LatStateObserver).dependencies
            val builder = AnalyticsEvent.Builder("gdpr_lat_state_changed")
            dependencies.consentInfoProvider.fillParams(builder)
            val event = builder.build()
            Analytics.send(event)
            Unit
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val adsBoolPartnerList = value as List<BoolPartnerData>
            val initializer = target as ConsentInitializer
            val consent = initializer.consent
            val state = consent.state
            val vendorListStateInfo = consent.vendorListStateInfo
            val adsPartnerListStateInfo = consent.adsPartnerListStateInfo
            ConsentLogHolder.logger.log(Level.CONFIG) {
                "[ConsentMigrate] AdsPartnerList change detected, state=" + state +
                    ", has vendorListStateInfo=" + (vendorListStateInfo != null) +
                    ", has adsPartnerListStateInfo=" + (adsPartnerListStateInfo != null)
            }
            val mapper = initializer.mapper
            val migrated: PartnerListState? = if (adsPartnerListStateInfo == null) {
                // Branching on the ordinal means that reordering the state enum changes which case
                // runs. Ordinals 0 and 3 skip migration, 1 builds from the list with true, 2
                // builds with false, and any other ordinal throws.
                when (state.ordinal) {
                    0, 3 -> null
                    1 -> mapper.create(adsBoolPartnerList, true)
                    2 -> mapper.create(adsBoolPartnerList, false)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (vendorListStateInfo != null) {
                // Example: with consents {a=true}, a partner with id b and ids [a] gets true
                // through alias a, while a partner matching no key gets false.
                val consents = adsPartnerListStateInfo.consents
                // Fall back to the consent of any alias of the partner
                PartnerListState(
                    adsBoolPartnerList.associateBy({ it.id }) { partner ->
                        consents[partner.id]
                            ?: partner.ids.intersect(consents.keys).firstOrNull()?.let { consents[it] }
                            ?: false
                    }
                )
            } else {
                // When partner-list info is present but vendor-list info is missing, nothing is
                // migrated.
                null
            }
            if (migrated != null) {
                // Keeps the current state and replaces only the partner-list info.
                consent.updateState(state, adsPartnerListStateInfo = migrated)
                ConsentLogHolder.logger.log(Level.CONFIG) {
                    "[ConsentMigrate] AdsPartnerList migrated: $adsPartnerListStateInfo -> $migrated"
                }
            }
            Unit
        }
        else -> {
            val store = (target as SpentTimeTracker).store
            // Every call adds a fixed 10 to the stored total.
            store.spentTime += 10L
            Unit
        }
    }
}
