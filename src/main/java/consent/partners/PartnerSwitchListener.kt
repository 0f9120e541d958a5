/*
 * Handles the legitimate-interest switch of an analytics partner row by flipping the row's stored
 * flag, writing it to the consent state, recomputing the header's combined consent and
 * republishing the visible rows.
 */
package consent.partners

import android.widget.CompoundButton

internal class PartnerSwitchListener(
    private val viewModel: PartnersViewModel,
    private val item: AnalyticsPartnerData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The new value is the negation of the item's stored flag, and the switch's own isChecked
        // parameter is shadowed and unused.
        val isChecked = !item.isLegIntSelected
        viewModel.melraNoCache.setLockedAnalyticsLegIntConsent(item.analyticsData, isChecked)
        // The row's flag is updated after the consent state, so the next tap flips from the value
        // just written.
        item.isLegIntSelected = isChecked
        (viewModel.items.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData).isSelected = viewModel.computeHeaderConsent()
        // The header was changed in place, so republishing lets observers redraw it.
        viewModel.updateVisibleItems()
    }
}
