/*
 * Click handler for an AGAP partner row that passes the row's item to the view model's toggleItem.
 */
package consent.partners

import android.view.View

internal class AgapItemClickListener(
    private val viewModel: PartnersViewModel,
    private val item: AgapPartnerData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.toggleItem(item)
    }
}
