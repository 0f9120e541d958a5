/*
 * Forwards a click on an IAB partner row to the view model's toggleItem for that item.
 */
package consent.partners

import android.view.View

internal class IabItemClickListener(
    private val viewModel: PartnersViewModel,
    private val item: IabPartnerData
) : View.OnClickListener {

    override fun onClick(v: View) {
        viewModel.toggleItem(item)
    }
}
