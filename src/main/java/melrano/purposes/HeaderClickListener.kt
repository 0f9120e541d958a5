/*
 * Passes a click on a collapsible header straight to the view model's onItemClicked for that item.
 */
package melrano.purposes

import android.view.View
import app.consent.list.Collapsible

internal class HeaderClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: Collapsible
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewModel.onItemClicked(item)
    }
}
