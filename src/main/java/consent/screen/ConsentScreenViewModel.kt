/*
 * Terms-page model: accepting writes the terms consent exactly once, and the state handler opens
 * the ads page when the manager's next step asks for it.
 */
package consent.screen

import androidx.lifecycle.SavedStateHandle
import app.consent7.ConsentState
import consent.ConsentAnalyticsBase
import consent.pages.ConsentPage
import consent.pages.ConsentPageViewModel
import consent6.ConsentInfo
import consent6.ConsentManager
import ui.text.ResourceProvider
import webpage.PageViewImpl

/**
 * The terms page: agreeing stores the easy (terms) consent, which moves the consent flow to its
 * next step: the ads page where the manager asks for it (the EU), else the end; the options link is
 * handled by the page's links.
 */
internal class ConsentScreenViewModel(
    navigator: PageViewImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentAnalyticsBase,
    handle: SavedStateHandle,
) : ConsentPageViewModel(navigator, resourceProvider, consentManager, consentLogger, handle) {

    override fun onAccept() {
        // Guards against a repeated tap. The first accept clears the flag, so a second call writes
        // nothing.
        if (pendingAccept) {
            pendingAccept = false
            // Only the stored state changes here, and no page is shown. Navigation happens in
            // handleState below.
            consentManager.easyConsentStorage.setConsentState(ConsentState.ACCEPTED)
        }
    }

    override fun handleState(state: ConsentInfo) {
        // The base handling runs first, and then this page adds the ads-page navigation. Other
        // steps such as FINISH are left to the base class.
        super.handleState(state)
        if (state == ConsentInfo.SHOW_ADS_CONSENT) navigator.showPage(ConsentPage.ConsentAdsPage())
    }
}
