/*
 * Holds the URL, title and current BrowserState for the browser screen. It starts in LoadingState,
 * so the first render loads the URL. Back handling is passed to the fragment through reloadEvent,
 * and release runs the base back handling once WebView history is used up.
 */
package browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.navigation.BaseViewModel
import navigation2.Navigable
import ui.text.ResourceProvider

internal class BrowserViewModel(
    val url: String,
    val title: String,
    navigator: Navigable,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<Navigable>(navigator) {

    val viewState = MutableLiveData<BrowserState>(BrowserState.LoadingState)
    val viewStateLiveData: LiveData<BrowserState> = viewState

    val reloadEvent = MutableLiveData<Unit>()
    val reloadEvents: LiveData<Unit> = reloadEvent

    override fun handleBack() {
        // postValue may be called from any thread; several posts before dispatch are delivered as
        // one.
        reloadEvent.postValue(Unit)
    }

    fun showError(errorType: ErrorType) {
        // string resource ids by error type
        val errorMessage = resourceProvider.getString(
            when (errorType.ordinal) {
                0 -> 2131951853
                1, 2, 3 -> 2131951867
                else -> throw NoWhenBranchMatchedException()
            }
        )

        // Uses setValue, so this must be called on the main thread.
        viewState.value = BrowserState.ErrorState(errorType, errorMessage)
    }

    fun release() {
        super.handleBack()
    }
}
