/*
 * Backs the ads consent page: it reports how many partners ask for consent and handles the user's
 * accept or deny choice through the shared consent manager. Each choice acts only while
 * pendingAccept is set, and it clears that flag first, so a repeated call does nothing until the
 * flag is set again.
 */
package consent.ads

import androidx.lifecycle.SavedStateHandle
import consent.ConsentAnalyticsBase
import consent6.ConsentManager
import app.consent3.ConsentLogger
import navigation2.MelraNoOpenMode
import consent.pages.ConsentPageViewModel
import gdprconsent.ConsentState
import java.util.logging.Level
import ui.text.ResourceProvider
import webpage.PageViewImpl

internal class ConsentAdsViewModel constructor(
    navigator: PageViewImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentAnalyticsBase,
    handle: SavedStateHandle
) : ConsentPageViewModel(
    navigator,
    resourceProvider,
    consentManager,
    consentLogger,
    handle
) {

    /**
     * Adds the IAB, bool, agap and analytics counts, with agap fixed at zero; for example, 12 IAB,
     * 3 bool and 2 analytics give 17.
     */
    internal suspend fun calculateVendorCount(consentManager: ConsentManager): Int {
        val iabCount: Int = consentManager.gdprStorage.getVendorsCount()

        val boolCount: Int = consentManager.gdprStorage.getVendorCount()

        // The AGAP partner list (consent/agap) is not in this build.
        val agapCount: Int = 0

        val analyticsCount: Int = consentManager.privacyState.count()

        ConsentLogger.log(Level.FINE) { "Partners count: iab=$iabCount, bool=$boolCount, agap=$agapCount, analytics=$analyticsCount" }
        return iabCount + boolCount + analyticsCount + agapCount
    }

    override fun onDenied() {
        // Deny records nothing; it only puts the navigator back into DEFAULT mode.
        if (pendingAccept) {
            pendingAccept = false
            navigator.setMode(MelraNoOpenMode.DEFAULT)
        }
    }

    override fun onAccept() {
        if (pendingAccept) {
            pendingAccept = false
            consentLogger.logAdsAction("accept")
            consentManager.run {
                // Privacy acceptance, its log line and the modification notice run only after the
                // GDPR write succeeds; a failure is only logged, and pendingAccept stays cleared.
                gdprStorage.applyAcceptForAllPurposesAndFeatures(ConsentState.ACCEPTED)
                    .subscribe({
                        privacyState.acceptAll()
                        ConsentLogger.log(Level.CONFIG) { "[ConsentManager] privacy consent granted" }
                        // The decision's time, which the consent sync sends (GDPR's state write leaves it to its callers).
                        gdprStorage.notifyConsentModified()
                    }, { ConsentLogger.log(Level.WARNING) { "[ConsentManager] accept failed: $it" } })
            }
        }
    }
}
