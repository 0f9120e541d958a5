/*
 * Opens details for a special purpose row by handing its PurposeData to the view model.
 */
package melrano.purposes

import android.view.View

internal class OtherItemClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: SpecialPurposeItemData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewModel.openPurposeDetails(item.purposeData)
    }
}
