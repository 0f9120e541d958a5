/*
 * Flips an IAB vendor row's legitimate-interest flag on each toggle. It writes the new value into
 * melraNoCache's vendor bitset at the vendor id, then onto the item, and then refreshes the
 * visible items.
 */
package consent.partners

import android.widget.CompoundButton

internal class IabConsentToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: IabPartnerData
) : CompoundButton.OnCheckedChangeListener {

    // Flips the stored legitimate interest state rather than reading the button state
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val isLegIntSelected = item.isLegIntSelected.not()
        with(viewModel.melraNoCache) {
            legIntVendorsConsent.setBit(item.vendorData.id, isLegIntSelected)
            vendorConsentChanged = true
        }
        item.isLegIntSelected = isLegIntSelected
        viewModel.updateVisibleItems()
    }
}
