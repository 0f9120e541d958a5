package consent.ads

import androidx.preference.PreferenceManager
import app.consent7.ConsentState as EasyConsentState
import applies.Region
import com.lorrafen.hidden.spots.R
import consent.gdpr.ConsentState as PrivacyConsentState
import gdprconsent.ConsentState as GdprConsentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.awaitScreen
import testing.click
import testing.startConsentFlow
import testing.startWithConsentServer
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
        val module = startWithConsentServer(Region.EU)
        module.easyConsent.setConsentState(EasyConsentState.ACCEPTED)
        val flow = startConsentFlow()
        flow.awaitScreen<AdsFragment>().click(R.id.positiveAction)

        waitUntil("flow finished") { flow.isFinishing }
        assertEquals(GdprConsentState.ACCEPTED, module.gdprConsent.getState())
        assertEquals(PrivacyConsentState.ACCEPTED, module.privacyConsent.consentState)
        assertEquals("11", PreferenceManager.getDefaultSharedPreferences(flow).getString("IABTCF_PurposeConsents", null))
    }
}
