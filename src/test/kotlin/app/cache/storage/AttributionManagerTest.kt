/*
 * Tests the first-start wait for the install attribution through the app's own config and consent
 * flow. A shared helper loads a config that turns attribution on by "applovin", accepts all
 * consent, waits until Adjust's session store is ready and checks that the store's init signal is
 * still open. Only then does it run the test body. Each body delivers one attribution through
 * Adjust and waits for that signal to complete.
 */
package app.cache.storage

import analytics.AnalyticsComponent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import consent.ConsentModule
import gdprconsent.ConsentState as GdprConsentState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.waitUntil
import testing.withConfig

/**
 * The attribution job: on the first start the ads wait until Adjust reports the install's
 * attribution, which is kept as the install's first one.
 */
@RunWith(RobolectricTestRunner::class)
class AttributionManagerTest {
    /**
     * A getter rather than a field, so every read returns the provider of the app start that is
     * running now; the cast requires it to be a CacheStoreProvider.
     */
    private val store get() = CacheStore.contextFactory.requireValue() as CacheStoreProvider

    /**
     * The campaign is always "c1", so only the network differs between the tests.
     */
    private fun attribution(network: String) = AdjustAttribution().also { it.network = network; it.campaign = "c1" }

    /** A first start with attribution on (by applovin): the user consents, Adjust starts and the ads wait. */
    private fun firstStartAwaitingTheAttribution(then: () -> Unit) =
        withConfig("""{"extended_params":{"v":1},"ads":{"ad_attribution":{"enabled":1,"by":"applovin","tmax":8}}}""") {
            ConsentModule.getInstance().run { privacyConsent.acceptAll(); gdprConsent.updateConsent(GdprConsentState.ACCEPTED) }
            waitUntil("Adjust started") { AnalyticsComponent.requireValue().analyticsKernel.sessionStore.isReady() }
            // This is the precondition of both tests: the ads must still be held before any
            // attribution arrives, or the waits below would prove nothing.
            assertFalse(store.initSignal.isCompleted)
            then()
        }

    @Test
    fun firstStartHoldsTheAdsUntilAdjustReportsTheAttribution() =
        firstStartAwaitingTheAttribution {
            Adjust.deliverAttribution(attribution("applovin"))
            waitUntil("ads allowed") { store.initSignal.isCompleted }
            // A matching network keeps both the network and the campaign of the delivered
            // attribution in the store.
            assertEquals(listOf("applovin", "c1"), listOf(store.cacheStore.network.value, store.cacheStore.campaign.value))
        }

    /** A sandbox of its own (instrumented packages), so the SDK's singletons start here. */
    @Test
    @Config(instrumentedPackages = ["config3"])
    fun firstStartAllowsTheAdsWhenTheAttributionDiffersAndTheConfigRequestFails() =
        firstStartAwaitingTheAttribution {
            // Another network than the config's asks for the config again, which this session refuses (it has one).
            Adjust.deliverAttribution(attribution("unity"))
            waitUntil("ads allowed") { store.initSignal.isCompleted }
        }
}
