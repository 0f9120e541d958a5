/*
 * Checks that every ad network fragment gets test mode and consent from the ads config and the
 * consent module, with testing turned on in the config. The fragment loader must find 17
 * fragments. A CCPA refusal with GDPR applying is then sent to every network. The networks apply
 * it on their own threads, so the test waits on the last of them. Amazon's test mode and DT
 * Exchange's consent are held until their network is marked initialized, and marking applies them
 * at once.
 */
package com.lorrafen.ads.fragmentation

import ads.network.base.InitializedNetworks
import app.ads2.FragmentLoader
import com.amazon.device.ads.AdRegistration
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import com.ogury.sdk.Ogury
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import com.lorrafen.ads.AdsManager
import consent.ConsentModule
import privacy.consent.ConsentStatus
import testing.awaitInit
import testing.waitUntil
import testing.withConfig
import io.bidmachine.BidMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdNetworkFragmentTest {

    @Test
    fun eachNetworkGetsTestModeAndTheConsentFromTheStartAndTheWaitingOnesApplyThemOnceInitialized() = withConfig(
        """{"extended_params":{"v":1},"ads":{"enabled":1,"testing":{"enabled":1},"rewarded":{"placements":["coins"]}}}"""
    ) {
        // The network list must be built before a network object is first touched (see the report).
        AdNetwork.values()
        val app = RuntimeEnvironment.getApplication()
        val fragments = FragmentLoader(app).fragments
        // The loader finds 17 fragments, so adding or removing a network module changes this
        // count.
        assertEquals(17, fragments.size)

        // The ads module hands each change of the consent flags to every network: a CCPA opt-out.
        AdsManager(app).awaitInit()
        val consent = ConsentModule.getInstance()
        // With GDPR applying and the state REJECTED, each network below receives a refusal in its
        // own form: false consent, a do-not-sell of "true" or 1, or an opt-out of true.
        consent.ccpaSettings.gdprApplies.set(true)
        consent.ccpaConsent.setConsentState(ConsentStatus.REJECTED)
        // Each network applies it on its own thread: wait for the last ones asserted below.
        waitUntil("consent sent") { Ogury.privacyData["us_optout"] == true && VunglePrivacySettings.ccpaStatus == false && PAGConfig.doNotSell == 1 && MetaData.committed["gdpr.consent"] == false }

        // The config's testing flag turns on BidMachine's test mode and InMobi's debug logging.
        assertTrue(BidMachine.isTestMode())
        assertEquals(InMobiSdk.LogLevel.DEBUG, InMobiSdk.getLogLevel())
        assertEquals(false, IronSource.consent)
        assertEquals("true", IronSource.metaData["do_not_sell"])
        assertEquals(true, Ogury.privacyData["us_optout"])
        assertEquals(1, PAGConfig.doNotSell)
        assertEquals(false, VunglePrivacySettings.ccpaStatus)
        assertEquals(false, MetaData.committed["gdpr.consent"])

        // Amazon's test mode and DT Exchange's consent wait for their networks to initialize.
        assertFalse(AdRegistration.testing)
        // Null means no consent has been passed yet.
        assertNull(InneractiveAdManager.gdprConsent)
        // Marking by hand runs each waiting network's held settings, and the assertions right
        // after show this happens at once, with no wait.
        InitializedNetworks.markInitialized(AdNetwork.Amazon, "test")
        InitializedNetworks.markInitialized(AdNetwork.Inneractive, "test")
        assertTrue(AdRegistration.testing)
        assertEquals(false, InneractiveAdManager.gdprConsent)
    }
}
