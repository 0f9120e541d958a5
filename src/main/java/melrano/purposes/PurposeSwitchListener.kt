/*
 * Reports a change on a purpose switch to the view model's onPurposeToggled, passing the item and
 * ignoring the checked value it receives.
 */
package melrano.purposes

import android.widget.CompoundButton

internal class PurposeSwitchListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewModel.onPurposeToggled(item)
    }
}
