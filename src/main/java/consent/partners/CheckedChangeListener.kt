package consent.partners

import android.widget.CompoundButton

/**
 * This class is used to connect checkbox state with [PartnersViewModel].
 */
internal class CheckedChangeListener(
    private val viewModel: PartnersViewModel,
    private val item: IabPartnerData
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Ignores the reported state; the view model flips the item itself on each change.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.onItemToggled(item)
    }
}
