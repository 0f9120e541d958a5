/*
 * Flips a purpose row's expanded flag on the item itself, then asks the view model to republish
 * the list so the row redraws.
 */
package melrano.purposes

import android.view.View

internal class ExpandClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        item.isExpanded = !item.isExpanded
        viewModel.publishItems()
    }
}
