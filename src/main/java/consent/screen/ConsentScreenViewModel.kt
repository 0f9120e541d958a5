package consent.screen

import androidx.lifecycle.SavedStateHandle
import app.consent7.ConsentState
import consent.ConsentAnalyticsBase
import consent.pages.ConsentPageViewModel
import consent6.ConsentManager
import ui.text.ResourceProvider
import webpage.PageViewImpl

/**
 * The terms page: agreeing stores the easy (terms) consent, which moves the consent flow to its
 * next step; the options link is handled by the page's links.
 */
internal class ConsentScreenViewModel(
    navigator: PageViewImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentAnalyticsBase,
    handle: SavedStateHandle,
) : ConsentPageViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    override fun onAccept() {
        if (pendingAccept) {
            pendingAccept = false
            consentManager.easyConsentStorage.setConsentState(ConsentState.ACCEPTED)
        }
    }
}
