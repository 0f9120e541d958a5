/*
 * Dispatches a switch change by the type integer: 0 sends an OtherPartnerData row to
 * onItemToggled, and any other value sends a PurposeItemData to onPurposeToggled.
 */
package consent.partners

import melrano.purposes.MelraNoViewModel
import melrano.purposes.PurposeItemData
import android.widget.CompoundButton
import app.consent.list.ListItem
import app.navigation.BaseViewModel

internal class OtherToggleListener(
    private val viewModelHolder: BaseViewModel<*>,
    private val item: ListItem,
    private val type: Int
) : CompoundButton.OnCheckedChangeListener {

    // type 0: partners screen item, anything else: ad prefs purpose item
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isChecked is not passed on, since each handler receives only the item. The casts throw
        // ClassCastException if type does not match the holder and item classes.
        when (type) {
            0 -> {
                viewModelHolder as PartnersViewModel
                item as OtherPartnerData
                viewModelHolder.onItemToggled(item)
            }
            else -> {
                viewModelHolder as MelraNoViewModel
                item as PurposeItemData
                viewModelHolder.onPurposeToggled(item)
            }
        }
    }
}
