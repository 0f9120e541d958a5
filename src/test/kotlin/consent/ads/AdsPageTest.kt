/*
 * Opens the EU ads page, taps accept, and checks that both consent states end up ACCEPTED and that
 * the IAB purpose consents are written to the default shared preferences.
 */
package consent.ads

import androidx.preference.PreferenceManager
import com.lorrafen.hidden.spots.R
import consent.gdpr.ConsentState as PrivacyConsentState
import gdprconsent.ConsentState as GdprConsentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.startEuAdsPage
import testing.awaitScreen
import testing.click
import testing.waitUntil

/**
 * The consent flow in the EU once the terms are agreed: the ads page, whose accept consents every
 * purpose, vendor and analytics service and ends the flow.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class AdsPageTest {

    @Test
    fun inTheEuTheAdsPageAcceptsEveryPurposeAndTheAnalyticsServices() {
        // The helper returns the consent module and the running flow activity, and the flow
        // already shows the ads page.
        val (module, flow) = startEuAdsPage()
        flow.awaitScreen<AdsFragment>().click(R.id.positiveAction)

        // The states are read only after the flow finishes, because accepting and closing happen
        // asynchronously.
        waitUntil("flow finished") { flow.isFinishing }
        assertEquals(GdprConsentState.ACCEPTED, module.gdprConsent.getState())
        assertEquals(PrivacyConsentState.ACCEPTED, module.privacyConsent.consentState)
        // IABTCF_PurposeConsents holds one character per purpose, and "11" means both purposes in
        // the test's vendor list got consent.
        assertEquals("11", PreferenceManager.getDefaultSharedPreferences(flow).getString("IABTCF_PurposeConsents", null))
    }
}
