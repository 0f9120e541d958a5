/*
 * Returns true only when the global vendor list state is not UNKNOWN and both the vendor list and
 * ads partner list state infos are non-null; any one missing piece gives false.
 */
package consent.sync

import gdprconsent.GdprConsentStateInfo as ConsentStateInfo
import gdprconsent.ConsentState as GdprConsentState

internal object ConsentReadyCheck : (Pair<GdprConsentState, ConsentStateInfo>) -> Boolean {

    override fun invoke(input: Pair<GdprConsentState, ConsentStateInfo>): Boolean {
        val (globalVendorListState, consentInfo) = input

        return (
            globalVendorListState != GdprConsentState.UNKNOWN &&
                consentInfo.vendorListStateInfo != null &&
                consentInfo.adsPartnerListStateInfo != null
            )
    }
}
