/*
 * Base fragment that sends system back presses to its view model and re-arms back handling each
 * time the fragment resumes.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment<ViewModelT : BaseViewModel<*>> : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)


    abstract val viewModel: ViewModelT

    override fun onResume() {
        super.onResume()
        // Resets the flag that handleBack clears, so one back press is allowed per resume.
        viewModel.backPressEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle, so it is removed with the view. It stays
        // enabled, so back presses are consumed even while the view model ignores them.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.handleBack()
        }
    }

}
