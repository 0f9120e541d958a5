/*
 * Handles the retry button by moving the view model into a state with loadRequested set, so the
 * fragment's observer starts the load.
 */
package browser

import android.view.View

internal class RetryClickListener(private val fragment: BrowserFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // An error keeps its type and message while reloading; any other state restarts as
        // LoadingState.
        when (val state = fragment.viewModel.viewState.value) {
            is BrowserState.ErrorInfo ->
                fragment.viewModel.viewState.value =
                    BrowserState.ErrorReloadingState(state.errorType, state.errorMessage)

            else -> fragment.viewModel.viewState.value = BrowserState.LoadingState
        }
    }
}
