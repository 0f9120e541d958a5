/*
 * Handles the header's select-all switch by setting every partner consent in the agreement to one
 * choice, then copying the results into the list items. The choice is the negation of the header
 * item's stored isSelected, not the switch's isChecked argument. All consents are written before
 * any item is updated, because the items read their state back from the agreement.
 */
package consent.partners

import android.widget.CompoundButton
import consent.vendorlist.VendorIdSets

internal class HeaderToggleListener(
    private val viewModel: PartnersViewModel,
    private val data: PartnerHeaderData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Computed once, before any consent changes, and reused for ads, other and AGAP partners.
        val isAllVendorsEnabled = viewModel.areAllEnabled(VendorIdSets.requiredPurposeIds)
        // A null isSelected counts as unselected, so the first press turns everything on.
        val action = !(data.isSelected ?: false)

        val prevSelected = data.isSelected
        viewModel.logger.logPartnersTogglePress(action = action, isSelected = prevSelected)

        val appAgreement = viewModel.melraNoCache
        if (action) {
            // Turning on: a vendor gets consent only if it is selectable and any of its purposes
            // is enabled. Vendors that are not selectable get false.
            appAgreement.vendorList.forEach { vendor ->
                val selectableIds = appAgreement.selectableVendorIds
                val vendorEnabled = vendor.id.takeIf { selectableIds.contains(it) }
                    ?.let { vendor.purposes.map { it.id } }
                    ?.let { ids -> viewModel.isAnyEnabled(ids) } ?: false
                appAgreement.setVendorConsent(vendor, vendorEnabled)
            }
        } else {
            // Turning off: only selectable vendors are cleared, by writing straight into the map,
            // and vendorConsentChanged is set here.
            appAgreement.selectableVendorIds.forEach { vendorId ->
                appAgreement.vendorsConsent[vendorId] = action
            }
            appAgreement.vendorConsentChanged = true
        }

        appAgreement.adsBoolPartnerList.forEach { partner ->
            val enabled = action && isAllVendorsEnabled
            appAgreement.setAdsBoolPartnerConsent(partner, enabled)
        }

        appAgreement.agapPartnerList.forEach { partner ->
            appAgreement.setAgapPartnerConsent(partner, action && viewModel.isVendorEnabled(partner.id, isAllVendorsEnabled))
        }

        appAgreement.selectableAnalytics.forEach { analyticsData ->
            val enabled = action && viewModel.areAllEnabled(analyticsData.purposes)
            appAgreement.setLockedAnalyticsConsent(analyticsData, enabled)
        }
        // Legitimate-interest analytics consent is set only when turning on. Turning off leaves it
        // unchanged.
        if (action) {
            appAgreement.selectableLegIntAnalytics.forEach { analyticsData ->
                appAgreement.setLockedAnalyticsLegIntConsent(analyticsData, true)
            }
        }

        // IAB and analytics items read their state back from the agreement maps. A missing
        // analytics entry counts as false.
        viewModel.itemList.forEach { item ->
            when (item) {
                is PartnerHeaderData -> item.isSelected = action
                is IabPartnerData -> item.isSelected = appAgreement.vendorsConsent[item.vendorData.id]
                is OtherPartnerData -> item.isSelected = action && isAllVendorsEnabled
                is AgapPartnerData -> {
                    item.isSelected = action && viewModel.isVendorEnabled(item.agapPartner.id, isAllVendorsEnabled)
                }
                is AnalyticsPartnerData -> {
                    item.isSelected = appAgreement.analyticsConsent[item.analyticsData] ?: false
                    item.isLegIntSelected = appAgreement.analyticsLegIntConsent[item.analyticsData] ?: false
                }
            }
        }
        viewModel.updateVisibleItems()
    }
}
