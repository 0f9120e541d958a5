/*
 * Base view model for consent request pages: it exposes mutableState as read-only LiveData and
 * feeds each ConsentInfo from consentManager's stepSubject into handleState. Subclasses publish
 * pages into mutableState and implement refresh.
 */
package consent.pages

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.BaseViewModel
import consent.ConsentAnalyticsBase
import consent6.ConsentInfo
import consent6.ConsentManager
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ui.text.ResourceProvider
import webpage.PageView
import webpage.PageViewImpl

internal abstract class ConsentRequestViewModel(
    navigator: PageViewImpl,
    val resourceProvider: ResourceProvider,
    val consentManager: ConsentManager,
    val consentLogger: ConsentAnalyticsBase,
    @Suppress("unused") val savedStateHandle: SavedStateHandle,
) : BaseViewModel<PageView>(navigator) {

    protected val mutableState = MutableLiveData<ConsentPage>()
    @Suppress("MemberVisibilityCanBePrivate")
    val state: LiveData<ConsentPage> = mutableState

    init {
        // Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
        // hide() exposes the subject only as an Observable before it is turned into a Flow.
        viewModelScope.launch {
            consentManager.stepSubject.hide().asFlow()
                .collect(::handleState)
        }
    }

    /**
     * Overrides must call super, so that FINISH still closes the navigator.
     */
    @CallSuper
    open fun handleState(state: ConsentInfo) {
        when (state) {
            ConsentInfo.FINISH -> {
                // The link guard in the fragment is cleared before closing, so taps that arrive
                // during the close are ignored.
                backPressEnabled = false
                navigator.close()
            }
            else -> Unit
        }
    }

    /**
     * Back presses and the positive button do nothing unless a subclass overrides this.
     */
    override fun handleBack() = Unit

    open fun onInitialize() = Unit

    abstract fun refresh()
}
