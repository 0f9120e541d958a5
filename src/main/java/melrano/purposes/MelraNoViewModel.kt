package melrano.purposes

import navigation.MelraNoNavigator
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.BaseViewModel
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListConsent
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.moloco.sdk.internal.publisher.j1_2
import app.consent.list.Collapsible
import app.consent.list.ConsentAction
import common.ConsentState
import app.consent.list.ListItem
import consent.ConsentManager
import details.PurposeDetailsFragment
import gdpr.ConsentStateEnum
import gdpr.ConsentStateInfo
import kotlinx.coroutines.launch
import lat.LatProvider
import logging.MelraNoLogger
import navigation2.MelraNoOpenMode
import navigation2.NavigationEvent
import partnerlist.PartnerData
import partners.PartnersConsentState
import partners.PartnersData
import privacy.AnalyticsListData
import privacy.XeConsentState
import ui.text.ResourceProvider
import util.allSameOrNull
import consent.vendorlist.GdprConfig
import consent.vendorlist.VendorIdSets

/**
 * Screen model for the ad preferences list. It edits consents in the shared ConsentState cache and
 * writes them to the consent manager only on save.
 */
class MelraNoViewModel(
    private val consentManager: ConsentManager,
    latProvider: LatProvider,
    navigator: MelraNoNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: j1_2,
    private val logger: MelraNoLogger,
    private val savedStateHandle: SavedStateHandle,
    private val melraNoCache: ConsentState,
    private val melraNoOpenMode: MelraNoOpenMode
) : BaseViewModel<MelraNoNavigator>(navigator) {

    private val _loadingLiveData = MutableLiveData<Boolean>(false)
    val loadingLiveData: MutableLiveData<Boolean> = _loadingLiveData
    private val _saveEnabledLiveData = MutableLiveData<Boolean>(true)
    val saveEnabledLiveData: MutableLiveData<Boolean> = _saveEnabledLiveData
    private var items: List<ListItem> = emptyList()
    private val _itemsLiveData = MutableLiveData<List<ListItem>>()
    val itemsLiveData: MutableLiveData<List<ListItem>> = _itemsLiveData
    private val _eventLiveData = MutableLiveData<ConsentAction>()
    val eventLiveData = _eventLiveData

    /**
     * A list with just the info item is published at once, so the screen has content while the
     * vendor list, partner data and analytics list load.
     */
    init {
        items = listOf(MelraNoInfoData)
        publishItems()
        viewModelScope.launch {
            val gdprConsent = consentManager.gdprConsent
            val partnersConsent = consentManager.partnersConsent
            // Everything loaded here is passed to buildItems, which fills the cache when needed
            // and then assembles the list; the result replaces the placeholder list.
            items = buildItems(
                gdprConsent.loadVendorList(),
                gdprConsent.consentStateInfo,
                gdprConsent.consentState,
                partnersConsent.partners,
                partnersConsent.loadPartnersData(),
                consentManager.privacyConsentManager.loadAnalyticsListData(),
                melraNoOpenMode
            )
            publishItems()
        }
    }

    /**
     * With unsaved changes in a filled cache, back emits a Reject action for the screen to handle
     * and does not leave. Otherwise the base class handles back.
     */
    override fun onBackPressed() {
        if (melraNoCache.initialized && consentChanged()) {
            if (canNavigate) {
                _eventLiveData.value = ConsentAction.Reject
            }
        } else {
            super.onBackPressed()
        }
    }

    private suspend fun buildItems(
        vendorList: GdprConfig,
        consentStateInfo: ConsentStateInfo,
        consentState: ConsentStateEnum,
        partners: List<PartnerData>,
        partnersData: PartnersData,
        analyticsListData: AnalyticsListData,
        openMode: MelraNoOpenMode
    ): List<ListItem> {
        // The cache is reloaded only when it is empty or was filled from another vendor list version
        if (!melraNoCache.initialized ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // The version is stored in SavedStateHandle so that a recreated view model keeps the
            // cache edits made under the same vendor list version.
            savedStateHandle["vendor_list_version"] = vendorList.version
            val vendorsState = consentManager.gdprConsent.vendorsState
            melraNoCache.load(
                vendorsState.iabVendors,
                vendorList,
                consentStateInfo,
                vendorsState.bundledVendors,
                partners,
                partnersData,
                consentManager.privacyConsentManager.analyticsListState.analyticsList,
                analyticsListData,
                consentState == ConsentStateEnum.UNKNOWN,
                resourceProvider
            )
        }

        val purposeConsents = melraNoCache.purposeConsents()
        // allSameOrNull gives true or false when all purposes agree and null when they are mixed.
        // The header shows that tri-state value.
        val allPurposesSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
        val headerItems = listOf<ListItem>(MelraNoInfoData) +
            MelraNoHeaderData(allPurposesSelected) +
            SectionTitleData(2131951827)

        val showLegitimateInterest = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        // Purpose 1 is listed on its own, the other purposes come grouped from stack 42
        val purposeItems = ArrayList<ListItem>()
        // The purpose item for id 1 gets false as its legitimate interest value, while stack
        // purposes read theirs from the cache.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val purposeId = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    showLegitimateInterest && VendorIdSets.legitimateInterestPurposeIds.contains(purposeId),
                    melraNoCache.purposeConsents().get(purposeId),
                    VendorIdSets.legitimateInterestPurposeIds.contains(purposeId),
                    false,
                    firstPurpose
                )
            )
        }
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            val stackPurposes = stack.purposes
            val stackConsents = melraNoCache.purposeConsents()
            // The stack state covers every purpose in the stack, but only purposes in the cache's
            // purposeIds become child items. The two can differ.
            val stackSelected = allSameOrNull(stackPurposes.map { stackConsents.get(it.id) })
            val stackItems = stackPurposes
                .filter { melraNoCache.purposeIds.contains(it.id) }
                .map { purpose ->
                    val legitimateInterestAllowed = VendorIdSets.legitimateInterestPurposeIds.contains(purpose.id)
                    PurposeItemData(
                        showLegitimateInterest && legitimateInterestAllowed,
                        melraNoCache.purposeConsents().get(purpose.id),
                        legitimateInterestAllowed,
                        melraNoCache.legitimateInterestConsents().get(purpose.id),
                        purpose
                    )
                }
            purposeItems.add(
                StackItemData(showLegitimateInterest, stackSelected, stack.id, stack.name, stack.description, stackItems)
            )
        }
        // The section titles use resource ids and mark where each section ends. The list order is:
        // info, header, purposes, special purposes, features, footer.
        val purposeSection = headerItems + purposeItems + SectionTitleData(2131951828)

        val specialPurposeItems = vendorList.specialPurposes
            .filter { VendorIdSets.specialPurposeIds.contains(it.id) }
            .map { SpecialPurposeItemData(it.id, it.name, it.description, it) }
        val specialPurposeSection = purposeSection + specialPurposeItems + SectionTitleData(2131951816)

        val featureItems = vendorList.features
            .filter { VendorIdSets.featureIds.contains(it.id) }
            .map { FeatureItemData(featureData = it) }
        return specialPurposeSection + featureItems + MelraNoFooterData
    }

    /**
     * This compares the initial snapshots taken by the cache with the current values for vendors,
     * analytics and partners. Any difference counts as unsaved.
     */
    private fun consentChanged(): Boolean {
        return melraNoCache.initialVendorConsent != melraNoCache.currentVendorConsent() ||
            melraNoCache.initialAnalyticsConsents != melraNoCache.analyticsConsents() ||
            melraNoCache.initialPartnerConsents != melraNoCache.partnerConsents()
    }

    /**
     * canNavigate is cleared before sending the analytics event and pushing the details screen.
     * This stops a double tap from opening the screen twice.
     */
    fun openPurposeDetails(purposeData: PurposeData) {
        if (canNavigate) {
            canNavigate = false
            val navigator = navigator
            val eventBuilder = AnalyticsEvent.Builder("gdpr_ads_preferences_action")
            logger.commonParamsProvider.applyTo(eventBuilder)
            eventBuilder.param("learn_more", "action")
            eventBuilder.build().send(logger.analytics)
            val router = navigator.router
            val command = NavigationEvent.Forward(
                PurposeDetailsFragment::class,
                Bundle().apply { putParcelable("KEY_PURPOSE_DATA", purposeData) }
            )
            router.backStack.push(Pair(command.screen, null))
            router.navigate(command)
        }
    }

    fun save() {
        if (canNavigate) {
            canNavigate = false
            consentManager.gdprConsent.prepareUpdate()
            val consentInfo = melraNoCache.currentVendorConsent().toConsentStateInfo()
            val gdprConsent = consentManager.gdprConsent
            val purposeConsents = melraNoCache.purposeConsents()
            val purposesSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
            // The GDPR state is ACCEPTED or REJECTED only when all purposes and all legitimate
            // interest purposes share one value. Any mix, such as purposes all true with
            // legitimate interests all false, gives PARTIAL.
            var gdprState = ConsentStateEnum.PARTIAL
            if (purposesSelected != null) {
                val legitimateInterestConsents = melraNoCache.legitimateInterestConsents()
                val legitimateInterestsSelected = allSameOrNull(
                    melraNoCache.legitimateInterestPurposeIds.map { legitimateInterestConsents.get(it) }
                )
                if (legitimateInterestsSelected != null) {
                    gdprState = when (allSameOrNull(listOf(purposesSelected, legitimateInterestsSelected))) {
                        true -> ConsentStateEnum.ACCEPTED
                        false -> ConsentStateEnum.REJECTED
                        null -> ConsentStateEnum.PARTIAL
                    }
                }
            }
            gdprConsent.updateGdprConsent(
                gdprState,
                melraNoCache.consentSource,
                consentInfo.consents,
                consentInfo.legitimateInterests
            )

            val partnersConsent = consentManager.partnersConsent
            val partnersSelected = allSameOrNull(
                melraNoCache.partners().map { melraNoCache.partnerConsentStates()[it.key] ?: false }
            )
            val partnersState = when (partnersSelected) {
                true -> PartnersConsentState.ACCEPTED
                false -> PartnersConsentState.REJECTED
                null -> PartnersConsentState.PARTIAL
            }
            partnersConsent.updatePartnersConsent(partnersState, melraNoCache.partnerConsents())

            val analyticsConsents = melraNoCache.analyticsConsents()
            val analyticsLegitimateInterests = melraNoCache.analyticsLegitimateInterests()
            AnalyticsListConsent(analyticsConsents, analyticsLegitimateInterests)
            val analyticsListConsent = AnalyticsListConsent(
                analyticsConsents.toMutableMap(),
                analyticsLegitimateInterests.toMutableMap()
            )
            val privacyConsentManager = consentManager.privacyConsentManager
            val analyticsSelected = allSameOrNull(
                melraNoCache.analyticsList().map { melraNoCache.analyticsConsents()[it] ?: false }
            )
            var analyticsState = XeConsentState.PARTIAL
            if (analyticsSelected != null) {
                // Only legitimate interests for items in legitimateInterestAnalytics count here.
                // If none apply, all() returns true.
                val legitimateInterestsAccepted = melraNoCache.analyticsLegitimateInterests()
                    .filterKeys { melraNoCache.legitimateInterestAnalytics().contains(it) }
                    .all { it.value }
                analyticsState = when (allSameOrNull(listOf(analyticsSelected, legitimateInterestsAccepted))) {
                    true -> XeConsentState.ACCEPTED
                    false -> XeConsentState.REJECTED
                    null -> XeConsentState.PARTIAL
                }
            }
            privacyConsentManager.updateAnalyticsConsent(analyticsState, analyticsListConsent)

            // The cache is reset before applyConsent and exit. The next opening then reloads it
            // from the stored consent instead of reusing these edits.
            melraNoCache.reset()
            consentManager.applyConsent()
            navigator.router.exit()
        }
    }

    private fun publishItems() {
        _itemsLiveData.value = this.items
    }

    fun togglePurpose(item: PurposeItemData) {
        val selected = !item.isSelected
        val purposeId = item.purposeData.id
        melraNoCache.purposeConsents().set(purposeId, selected)
        // This cast assumes the header is already in items. If it is called while only the
        // placeholder list is shown, firstOrNull returns null and the cast throws.
        val header = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
        val purposeConsents = melraNoCache.purposeConsents()
        header.allSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
        item.isSelected = selected
        // The same purpose can also appear inside a stack. Its copy there is synced, and the
        // stack's tri-state is recomputed from the cache.
        for (stackItem in items.filterIsInstance<StackItemData>()) {
            val stackPurpose = stackItem.purposes.firstOrNull { it.purposeData.id == purposeId }
            if (stackPurpose != null) {
                stackPurpose.isSelected = selected
                val stackConsents = melraNoCache.purposeConsents()
                stackItem.selectionState = allSameOrNull(
                    stackItem.purposes.map { stackConsents.get(it.purposeData.id) }
                )
            }
        }
        publishItems()
        // Marks the cache as unsaved after a toggle, since the edit has not been written to the
        // consent manager yet.
        melraNoCache.setSaved(false)
    }

    fun toggleExpanded(item: Collapsible) {
        // The item is changed in place and the same list is published again, so observers get the
        // same list instance.
        item.isExpanded = !item.isExpanded
        publishItems()
    }
}
