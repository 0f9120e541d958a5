/*
 * Opens the details screen for a feature row's data when its learn-more text is tapped.
 */
package melrano.purposes

import android.view.View

internal class FeatureClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: FeatureItemData
) : View.OnClickListener {
    override fun onClick(v: View) {
        viewModel.openPurposeDetails(item.featureData)
    }
}
