/*
 * Builds ConsentViewModel instances. Each one gets a SavedStateHandle taken from the owner
 * fragment's saved state, along with the navigator, manager, logger and resources the factory
 * holds.
 */
package app.ui.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.ConsentAnalyticsBase
import consent6.ConsentManager
import consent.pages.ConsentPage.TermsOptionsPage
import ui.text.ResourceProvider
import webpage.PageViewImpl

internal class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: PageViewImpl,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentAnalyticsBase,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom passes for ConsentViewModel or any of its supertypes, such as
        // ViewModel::class, and throws for unrelated classes.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        val viewModel = ConsentViewModel(
            navigator, resourceProvider, consentManager, consentLogger, handle
        )
        // Every new view model starts on TermsOptionsPage.DEFAULT before it is returned.
        viewModel.liveData.value = TermsOptionsPage.DEFAULT
        return viewModel as T
    }
}
