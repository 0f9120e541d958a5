/*
 * Sends every checked change of a partner switch to the view model's toggle; the view model
 * derives the new state from the item's stored flag, not from isChecked.
 */
package consent.partners

import android.widget.CompoundButton

internal class ItemToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: AnalyticsPartnerData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) =
        viewModel.onItemToggled(item)
}
