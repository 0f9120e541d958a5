/*
 * Maps each consent flow state to a fresh vendor list load for ConsentInitializer's flatMapSingle.
 * The incoming state is ignored; only the trigger matters.
 */
package gdprconsent

import commons.ValueWrapper
import consentflow.ConsentManagerState
import io.reactivex.rxjava3.core.Single
import consent.vendorlist.GdprConfig

class ConsentInitializerFlow(

    val initializer: ConsentInitializer
) : (ConsentManagerState) -> Single<ValueWrapper<GdprConfig?>> {

    /**
     * A failed load becomes ValueWrapper(null) instead of an error, so one failure does not end
     * the outer stream.
     */
    override fun invoke(p1: ConsentManagerState): Single<ValueWrapper<GdprConfig?>> =
        initializer.consentStore.vendorListProvider.loadVendorList()
            .map(PartnerListWrapper)
            .onErrorReturn { ValueWrapper(null) }
}
