/*
 * Creates the ads consent view model with its dependencies and the saved state handle, then fills
 * its liveData with the ads page once the partner count has been computed.
 */
package consent.ads

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ui.text.ResourceProvider
import consent.ConsentAnalyticsBase
import consent6.ConsentManager
import consent.pages.ConsentPage
import kotlinx.coroutines.launch
import webpage.PageViewImpl

internal class ConsentAdsViewModelFactory(
    owner: Fragment,
    private val navigator: PageViewImpl,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentAnalyticsBase,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Accepts ConsentAdsViewModel or any supertype the caller asks for; any other class
        // reaches the exception.
        if (modelClass.isAssignableFrom(ConsentAdsViewModel::class.java)) {
            val viewModel = ConsentAdsViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle
            )
            // The count is suspend work, so it runs in the view model's scope and the page arrives
            // after create returns; for example, a count of 17 gives an ads page whose single item
            // is "17".
            viewModel.viewModelScope.launch {
                viewModel.liveData.value = viewModel.run {
                    ConsentPage.ConsentAdsPage(
                        listOf(calculateVendorCount(consentManager).toString())
                    )
                }
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
