/*
 * Forwards a toolbar navigation click to the fragment's view model as a back press.
 */
package melrano.purposes

import android.view.View

internal class BackClickListener(
    private val fragment: MelraNoFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.onBackPressed()
    }
}
