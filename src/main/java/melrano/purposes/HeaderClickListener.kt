package melrano.purposes

import android.view.View

/**
 * Forwards a header click to the view model.
 */
internal class HeaderClickListener(
    private val viewModel: MelraNoViewModel,
    private val item: FeatureItemData
) : View.OnClickListener {

    override fun onClick(v: View?) {
        viewModel.onItemClicked(item)
    }
}
