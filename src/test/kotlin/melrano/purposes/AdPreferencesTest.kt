package melrano.purposes

import android.app.Activity
import androidx.preference.PreferenceManager
import app.consent.ui.ConsentScreen
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.ConsentModule
import com.lorrafen.consent2.unity.ConsentPlugin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.GraphicsMode
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.lorrafen.hidden.spots.R
import consent.ads.AdsFragment
import consent.gdpr.ConsentState as PrivacyConsentState
import consent.partners.IabPartnerData
import consent.ui.purposelearnmore.PurposeLearnMoreFragment
import consent.ui.purposelearnmore.PurposeLearnMoreVendorItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.startEuAdsPage
import testing.awaitScreen
import testing.ConsentServer
import testing.click
import testing.waitUntil

/**
 * Declining the ads page opens the ad preferences (purposes from the vendor list with their learn-more,
 * and their partners list); saving them stores the choice and ends the flow. The game's "privacy
 * preferences" open them again in the EU.
 */
@Config(instrumentedPackages = ["consent"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AdPreferencesTest {

    /** An EU player who accepted the terms declines the ads page: the ad preferences open with their purposes. */
    private fun openAdPreferences(): Triple<ConsentModule, ConsentActivity, MelraNoFragment> {
        val (module, flow) = startEuAdsPage()
        flow.awaitScreen<AdsFragment>().click(R.id.messageAction)
        val preferences = flow.awaitScreen<MelraNoFragment>()
        waitUntil("purposes listed") {
            preferences.viewModel.itemsLiveData.value.orEmpty().any { it is PurposeGroupItemData }
        }
        return Triple(module, flow, preferences)
    }

    @Test
    fun decliningOpensTheAdPreferencesWithTheirPartnersAndSavingStoresTheChoice() {
        val (module, flow, preferences) = openAdPreferences()
        // Both lists lay out their rows (drawn with the native graphics).
        waitUntil("purpose rows laid out") { preferences.requireView().findViewById<RecyclerView>(R.id.list)!!.childCount > 0 }
        // A purpose's learn-more lists the vendors asking for it.
        val purpose = preferences.viewModel.itemsLiveData.value.orEmpty().filterIsInstance<PurposeGroupItemData>()
            .first().purposes.first().purposeData
        preferences.viewModel.openPurposeDetails(purpose)
        val details = flow.awaitScreen<PurposeLearnMoreFragment>()
        waitUntil("vendors listed") { details.viewModel.items.value.orEmpty().any { it is PurposeLearnMoreVendorItemData } }
        assertEquals(listOf("One"), details.viewModel.items.value.orEmpty().filterIsInstance<PurposeLearnMoreVendorItemData>().map { it.name })
        flow.onBackPressedDispatcher.onBackPressed()
        flow.awaitScreen<MelraNoFragment>()
        preferences.viewModel.openPartners()
        val partners = flow.awaitScreen<PartnersFragment>()
        assertEquals(listOf("One"), partners.viewModel.itemsLiveData.value.orEmpty()
            .filterIsInstance<IabPartnerData>().map { it.vendorData.name })
        waitUntil("partner rows laid out") { partners.requireView().findViewById<RecyclerView>(R.id.partnersList)!!.childCount > 0 }
        flow.onBackPressedDispatcher.onBackPressed()

        flow.awaitScreen<MelraNoFragment>().click(R.id.saveAndExit)
        waitUntil("flow finished") { flow.isFinishing }
        // Nothing was switched on: the purposes stay refused; the analytics services' consent is refused
        // while their legitimate interest, and the purposes', stays as first offered (on), a partial choice.
        assertEquals("00", PreferenceManager.getDefaultSharedPreferences(flow).getString("IABTCF_PurposeConsents", null))
        assertEquals(listOf(true, true), listOf(1, 2).map { module.gdprStore.legIntPurposes.get()[it] })
        assertEquals(PrivacyConsentState.PARTIAL, module.privacyConsent.consentState)

        // Later the game opens the privacy preferences over its activity: in the EU, the ad preferences.
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConsentPlugin.ShowPrivacyPreferences()
        assertEquals(ConsentScreen.AD_PREFS.name, shadowOf(game).nextStartedActivity.getStringExtra(ConsentActivity.EXTRA_SCREEN))
    }

    /**
     * With the vendor list server failing, the ad preferences list the app's embedded vendor list;
     * Save stores the decision's time and the IAB partners' consent for that list's vendors.
     */
    @Test
    @Config(instrumentedPackages = ["consent", "melrano"])
    fun withTheVendorListServerFailingTheEmbeddedListIsShownAndSaved() {
        ConsentServer.vendorListAnswer = 500
        val (module, flow, preferences) = openAdPreferences()
        assertEquals(
            listOf("Store and/or access information on a device", "Use limited data to select advertising"),
            preferences.viewModel.itemsLiveData.value.orEmpty().let { items ->
                listOf(items.filterIsInstance<PurposeItemData>().single().purposeData.name,
                    items.filterIsInstance<PurposeGroupItemData>().single().purposes.first().purposeData.name)
            }
        )
        preferences.click(R.id.saveAndExit)
        waitUntil("flow finished") { flow.isFinishing }
        assertEquals(false, module.gdprStore.iabPartnerConsent.get()["admob"])
        assertTrue(module.gdprStore.lastModifiedTimestamp.isSet())
    }
}
