/*
 * Checked-change handler for an AGAP partner's switch. It ignores the new checked state and passes
 * only the item to onItemToggled.
 */
package consent.partners

import android.widget.CompoundButton

internal class AgapToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: AgapPartnerData,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.onItemToggled(item)
    }

}
