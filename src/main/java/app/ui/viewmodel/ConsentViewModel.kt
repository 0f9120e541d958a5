/*
 * Page view model that ties navigation to the host lifecycle while refreshEnabled is set: starting
 * refreshes the navigator, and stopping shows TermsPage.DEFAULT.
 */
package app.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import consent.ConsentAnalyticsBase
import consent6.ConsentManager
import consent.pages.ConsentPageViewModel
import consent.pages.ConsentPage.TermsPage
import ui.text.ResourceProvider
import webpage.PageViewImpl

internal class ConsentViewModel(
    navigator: PageViewImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentAnalyticsBase,
    handle: SavedStateHandle,
) : ConsentPageViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    override fun onStart() {
        if (this.refreshEnabled) {
            navigator.refresh()
        }
    }

    /**
     * When refreshEnabled is false, both onStart and onStop do nothing.
     */
    override fun onStop() {
        if (this.refreshEnabled) {
            navigator.showPage(TermsPage.DEFAULT)
        }
    }

}
