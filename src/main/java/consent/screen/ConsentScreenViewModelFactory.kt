/*
 * Saved-state factory that can build only the terms-page model. It hands that model the injected
 * navigator, manager, analytics and resources, plus the SavedStateHandle that the framework
 * supplies.
 */
package consent.screen

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.ConsentAnalyticsBase
import consent.pages.ConsentPage
import consent6.ConsentManager
import ui.text.ResourceProvider
import webpage.PageViewImpl

/** Builds the terms page's view model, showing the built-in terms page. */
internal class ConsentScreenViewModelFactory(
    activity: Fragment,
    private val pageViewEvent: PageViewImpl,
    private val consentManager: ConsentManager,
    private val consentAnalytics: ConsentAnalyticsBase,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(activity, null) {

    /**
     * The unchecked cast holds because the require below admits only classes that the terms model
     * can be assigned to.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // isAssignableFrom accepts ConsentScreenViewModel or any of its supertypes, such as
        // ViewModel. An unrelated class fails with IllegalArgumentException.
        require(modelClass.isAssignableFrom(ConsentScreenViewModel::class.java)) { "Unknown ViewModel class" }
        val viewModel = ConsentScreenViewModel(pageViewEvent, resourceProvider, consentManager, consentAnalytics, handle)
        // The page is set before the model is returned, so the first observer of liveData already
        // sees the default terms page.
        viewModel.liveData.value = ConsentPage.TermsPage.DEFAULT
        return viewModel as T
    }
}
