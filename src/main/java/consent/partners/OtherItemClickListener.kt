/*
 * Dispatches a row click by the type integer: 0 toggles an OtherPartnerData row on the partners
 * screen, and any other value opens a purpose's details.
 */
package consent.partners

import melrano.purposes.MelraNoViewModel
import melrano.purposes.PurposeItemData
import android.view.View
import app.consent.list.ListItem
import app.navigation.BaseViewModel

internal class OtherItemClickListener(
    private val viewModelHolder: BaseViewModel<*>,
    private val item: ListItem,
    private val type: Int
) : View.OnClickListener {

    // type 0: partners screen item, anything else: ad prefs purpose item
    override fun onClick(v: View) {
        // Holder and item are cast to match the branch, so pairing them with the wrong type throws
        // ClassCastException.
        when (type) {
            0 -> {
                viewModelHolder as PartnersViewModel
                item as OtherPartnerData
                viewModelHolder.toggleItem(item)
            }
            else -> {
                viewModelHolder as MelraNoViewModel
                item as PurposeItemData
                viewModelHolder.openPurposeDetails(item.purposeData)
            }
        }
    }
}
