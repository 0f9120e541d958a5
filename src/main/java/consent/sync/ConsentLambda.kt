/*
 * Runs one of four unrelated operations chosen by kind, casting target and param to the types that
 * branch expects, so a kind paired with the wrong target fails with ClassCastException. Kinds 0 to
 * 2 return a Boolean, and the last branch stores a vendor list and returns Unit.
 */
package consent.sync

import consent6.ConsentManager
import consent.gdpr.ConsentState
import consent.vendorlist.VendorListRepository
import gdprconsent.ConsentInitializer
import privacy.consent.ConsentStatus
import applies.Region
import mimero.VendorListDto

internal class ConsentLambda(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Any? {

    override fun invoke(param: Any?): Any? =
        when (kind) {
            // Negated, so the result is true only when the feature flag reports disabled.
            0 -> !(target as ConsentSyncController).appSettings.featureFlags.isEnabled()
            1 -> {
                // True only for US_CA with the stored status still UNKNOWN; for any other region
                // the && short-circuits and storage is never read.
                val region = param as Region
                region == Region.US_CA &&
                    (target as ConsentManager).privacyStorage.currentStatus() == ConsentStatus.UNKNOWN
            }
            2 -> (target as ConsentInitializer).consentStore.currentState() == ConsentState.ACCEPTED
            else -> {
                // Every kind other than 0 to 2 lands here: param is parsed as JSON into
                // VendorListDto, mapped, and stored under "en" together with the raw JSON.
                val json = param as String
                val repository = target as VendorListRepository
                val mapper = repository.vendorListMapper
                val vendorListDto = repository.gson.fromJson(json, VendorListDto::class.java)
                repository.storeVendorList(mapper.mapVendorList("en", vendorListDto), "en", json)
                CONSENT_MODULE.config("[VendorList] embedded vendor list is loaded from assets")
            }
        }
}
