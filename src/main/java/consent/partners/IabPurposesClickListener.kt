/*
 * Routes a click to one of two view models, picked by the type integer given at construction, and
 * casts both the holder and the data to match that branch.
 */
package consent.partners

import melrano.purposes.MelraNoViewModel
import melrano.purposes.PurposeItemData
import android.view.View
import app.navigation.BaseViewModel
import vendorlistmodel.VendorData as VendorEntry

internal class IabPurposesClickListener(
    private val viewModelHolder: BaseViewModel<*>,
    private val data: Any,
    private val type: Int
) : View.OnClickListener {

    // type 0: partners screen vendor policy link, anything else: ad prefs purpose item
    override fun onClick(v: View) {
        // If the holder or data does not match the chosen branch, the cast throws
        // ClassCastException.
        when (type) {
            0 -> {
                viewModelHolder as PartnersViewModel
                data as VendorEntry
                // The first argument is a string resource loaded from the clicked view's context.
                viewModelHolder.openPolicyUrl(
                    v.context.getString(2131951866),
                    data.policyUrl
                )
            }
            else -> {
                viewModelHolder as MelraNoViewModel
                data as PurposeItemData
                viewModelHolder.onItemClicked(data)
            }
        }
    }
}
