/*
 * Opens details for a purpose row by handing its PurposeData to the view model.
 */
package melrano.purposes

import android.view.View

internal class PurposeDetailClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: PurposeItemData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewModel.openPurposeDetails(item.purposeData)
    }
}
