/*
 * Drives the consent flow end to end under Robolectric. A local region server answering
 * Region.OTHER is started, the flow activity is launched without a screen, and the first screen's
 * positive button is clicked. The test then checks that the flow finishes, that the stored consent
 * state becomes ACCEPTED and that the privacy value's completable completes.
 */
package com.lorrafen.consent2.ui.consent

import app.consent.viewmodel.ConsentViewModelHolder
import app.consent7.ConsentState as EasyConsentState
import applies.Region
import com.lorrafen.hidden.spots.R
import privacy.PrivacyManager
import java.util.concurrent.TimeUnit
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
 * The consent flow as the splash starts it (ConsentActivity with no screen), with the region server on
 * this machine: outside the EU the terms page opens first, and agreeing ends the flow.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {

    @Test
    fun theTermsPageOpensFirstAndAgreeingEndsTheFlowSoAnalyticsStarts() {
        // The returned module is kept so the consent state stored by the click can be read from
        // it.
        val module = startWithConsentServer(Region.OTHER)
        val flow = startConsentFlow()
        flow.awaitScreen<ConsentViewModelHolder>().click(R.id.positiveAction)

        waitUntil("flow finished") { flow.isFinishing }
        assertEquals(EasyConsentState.ACCEPTED, module.easyConsent.consentState)
        // awaitDone bounds the wait at 5 s, so a completable that never finishes fails here
        // instead of hanging the run.
        PrivacyManager.requireValue().completable().test().awaitDone(5, TimeUnit.SECONDS).assertComplete()
    }
}
