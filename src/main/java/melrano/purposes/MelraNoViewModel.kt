/*
 * Drives an editable purposes consent screen backed by a ConsentState cache. It publishes a
 * one-row list at once, then loads the vendor list and the stored GDPR and analytics state in a
 * coroutine, fills the cache if needed and publishes the full list. Toggle handlers change the
 * cache, edit the published rows in place and republish. save derives a GDPR state and an
 * analytics state from the cache, writes both, resets the cache and closes. openPartners,
 * openPurposeDetails and save run only while the base class's backPressEnabled flag is set, and
 * each clears it, so repeated taps act once.
 */
package melrano.purposes

import navigation.MelraNoNavigator
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.BaseViewModel
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo as AnalyticsListConsent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import app.consent.list.Collapsible
import app.consent.list.ConsentAction
import app.consent.list.ConsentState
import app.consent.list.ListItem
import app.consent.list.initMelraNoCache
import consent6.ConsentManager
import consent.ui.purposelearnmore.PurposeLearnMoreFragment as PurposeDetailsFragment
import gdprconsent.ConsentState as ConsentStateEnum
import gdprconsent.GdprConsentStateInfo as ConsentStateInfo
import consent.gdpr.EPrivacyConsentStateInfo as AnalyticsListData
import consent.gdpr.ConsentState as XeConsentState
import consent.lat.LatProviderImpl as LatProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import logging.MelraNoLogger
import navigation2.MelraNoOpenMode
import navigation2.NavigationEvent
import obdalio.ObdaLioStateInfo
import ui.text.ResourceProvider
import utils.BooleanUtils.commonValue as allSameOrNull
import consent.vendorlist.GdprConfig
import consent.vendorlist.VendorIdSets

/**
 * melraNoCache is handed in by the factory rather than created here, so it may already be
 * initialized when this view model starts; buildItems, onBackPressed and save all depend on that
 * flag.
 */
internal class MelraNoViewModel(
    val consentManager: ConsentManager,
    latProvider: LatProvider,
    navigator: MelraNoNavigator,
    val resourceProvider: ResourceProvider,
    val logger: MelraNoLogger,
    private val savedStateHandle: SavedStateHandle,
    val melraNoCache: ConsentState,
    val melraNoOpenMode: MelraNoOpenMode
) : BaseViewModel<MelraNoNavigator>(navigator) {

    /** Navigation is allowed once per resume (the base's back flag). */
    private var canNavigate: Boolean
        get() = backPressEnabled
        set(value) {
            backPressEnabled = value
        }

    /** A choice was changed and not saved yet. */
    var isChanged: Boolean = false

    /**
     * Each backing MutableLiveData is exposed under two names, such as dataReadyLiveData and
     * dataReady, and both return the same object.
     */
    private val _dataReadyLiveData = MutableLiveData<Boolean>(false)
    val dataReadyLiveData: MutableLiveData<Boolean> = _dataReadyLiveData
    private val _saveEnabledLiveData = MutableLiveData<Boolean>(true)
    val saveEnabledLiveData: MutableLiveData<Boolean> = _saveEnabledLiveData
    /**
     * Rows in this list are edited in place by the toggle methods, and publishItems posts this
     * same list reference again rather than a copy.
     */
    var items: List<ListItem> = emptyList()
    private val _itemsLiveData = MutableLiveData<List<ListItem>>()
    val itemsLiveData: MutableLiveData<List<ListItem>> = _itemsLiveData
    private val _eventLiveData = MutableLiveData<ConsentAction>()
    val eventLiveData = _eventLiveData
    val event: MutableLiveData<ConsentAction> get() = _eventLiveData
    val dataReady: MutableLiveData<Boolean> get() = _dataReadyLiveData
    val saveEnabled: MutableLiveData<Boolean> get() = _saveEnabledLiveData

    init {
        // The info row is shown at once so the screen is not empty while the vendor list loads;
        // the coroutine later replaces items entirely.
        items = listOf(MelraNoInfoData)
        publishItems()
        viewModelScope.launch {
            val gdprConsent = consentManager.gdprStorage
            // The vendor list load is awaited first; the consent info, GDPR state and analytics
            // state are then read in argument order.
            items = buildItems(
                gdprConsent.loadVendorList().await(),
                gdprConsent.getConsentInfo(),
                gdprConsent.getState(),
                AnalyticsListData(consentManager.privacyState.getAnalyticsListState()),
                melraNoOpenMode
            )
            publishItems()
            // The list is ready: MelraNoFragment enables Save and Cancel on this value.
            _dataReadyLiveData.value = true
        }
    }

    /**
     * With a loaded cache and unsaved differences, back does not navigate: it emits Reject only
     * while canNavigate is set, and does nothing otherwise. Without differences, or before the
     * cache is initialized, the base back handling runs.
     */
    fun onBackPressed() {
        if (melraNoCache.initialized && consentChanged()) {
            if (canNavigate) {
                _eventLiveData.value = ConsentAction.Reject
            }
        } else {
            super.handleBack()
        }
    }

    /** The system back goes the same way as the toolbar's. */
    override fun handleBack() = onBackPressed()

    fun onSaveClicked() = save()

    /** Leaves without saving. */
    fun exit() = navigator.close()

    fun onItemClicked(item: Collapsible) = toggleExpanded(item)

    fun onPurposeToggled(item: PurposeItemData) = togglePurpose(item)

    /** The footer's link: the partners list. */
    fun openPartners() {
        // The flag is cleared before navigating, so a second tap does nothing until the flag is
        // set again.
        if (canNavigate) {
            canNavigate = false
            navigator.openPartners()
        }
    }

    /**
     * Rows come out in this order: info, header, label, purpose 1, the stack 42 group, label,
     * special purposes, label, features and footer.
     */
    private suspend fun buildItems(
        vendorList: GdprConfig,
        consentStateInfo: ConsentStateInfo,
        consentState: ConsentStateEnum,
        analyticsListData: AnalyticsListData,
        openMode: MelraNoOpenMode
    ): List<ListItem> {
        // The cache is reloaded only when it is empty or was filled from another vendor list version
        if (!melraNoCache.initialized ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // Recording the version means a later rebuild from the same vendor list, with the
            // cache still initialized, keeps the cache's unsaved choices instead of reloading them
            // from storage.
            savedStateHandle["vendor_list_version"] = vendorList.version
            val vendorsState = consentManager.gdprStorage.partnerList
            // The AGAP partners (consent/agap) are not in this build: their list is empty.
            melraNoCache.initMelraNoCache(
                vendorsState.iabPartners,
                vendorList,
                consentStateInfo,
                vendorsState.boolPartners,
                emptyList(),
                ObdaLioStateInfo(emptyMap()),
                AnalyticsData.analyticsList,
                analyticsListData,
                consentState == ConsentStateEnum.UNKNOWN,
                resourceProvider
            )
        }

        val purposeConsents = melraNoCache.purposesConsent
        // allSameOrNull is used as a tri-state: true or false when every purpose consent agrees,
        // and null when they differ, so [true, true] gives true and [true, false] gives null.
        val allPurposesSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
        val headerItems = listOf<ListItem>(MelraNoInfoData) +
            MelraNoHeaderData(allPurposesSelected) +
            MelraNoLabelData(2131951827)

        // Legitimate interest controls are shown only in SHOW_LEGITIMATE_INTEREST mode; whether a
        // purpose allows legitimate interest is passed separately.
        val showLegitimateInterest = openMode == MelraNoOpenMode.SHOW_LEGITIMATE_INTEREST

        // Purpose 1 is listed on its own, the other purposes come grouped from stack 42
        val purposeItems = ArrayList<ListItem>()
        // Purpose 1 is added without checking melraNoCache.purposeIds, and its legitimate interest
        // value is fixed at false, unlike the stacked purposes.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val purposeId = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    showLegitimateInterest && VendorIdSets.legitimateInterestPurposeIds.contains(purposeId),
                    melraNoCache.purposesConsent.get(purposeId),
                    VendorIdSets.legitimateInterestPurposeIds.contains(purposeId),
                    false,
                    firstPurpose
                )
            )
        }
        // If the vendor list has no stack 42, no group row is added and purpose 1 is the only
        // purpose row.
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            val stackPurposes = stack.purposes
            val stackConsents = melraNoCache.purposesConsent
            // The group's tri-state covers every purpose in the stack, while the child rows below
            // keep only ids found in purposeIds.
            val stackSelected = allSameOrNull(stackPurposes.map { stackConsents.get(it.id) })
            val stackItems = stackPurposes
                .filter { melraNoCache.purposeIds.contains(it.id) }
                .map { purpose ->
                    val legitimateInterestAllowed = VendorIdSets.legitimateInterestPurposeIds.contains(purpose.id)
                    PurposeItemData(
                        showLegitimateInterest && legitimateInterestAllowed,
                        melraNoCache.purposesConsent.get(purpose.id),
                        legitimateInterestAllowed,
                        melraNoCache.legIntPurposesConsent.get(purpose.id),
                        purpose
                    )
                }
            purposeItems.add(
                PurposeGroupItemData(showLegitimateInterest, stackSelected, stack.id, stack.name, stack.description, ArrayList(stackItems))
            )
        }
        val purposeSection = headerItems + purposeItems + MelraNoLabelData(2131951828)

        // Special purposes and features are kept only when their ids are in the VendorIdSets sets,
        // in vendor list order.
        val specialPurposeItems = vendorList.specialPurposes
            .filter { VendorIdSets.specialPurposeIds.contains(it.id) }
            .map { SpecialPurposeItemData(it.id, it.name, it.description, it) }
        val specialPurposeSection = purposeSection + specialPurposeItems + MelraNoLabelData(2131951816)

        val featureItems = vendorList.features
            .filter { VendorIdSets.featureIds.contains(it.id) }
            .map { FeatureItemData(featureData = it) }
        return specialPurposeSection + featureItems + MelraNoFooterData
    }

    /**
     * Any of three differences counts as a change: stored consent data against what the cache
     * builds now, the analytics snapshot against current analytics consent, and saved AGAP
     * consents against current ones. A null savedConsentSource compares null with a map, so it
     * counts as changed.
     */
    private fun consentChanged(): Boolean {
        return melraNoCache.consentData != melraNoCache.buildConsentData() ||
            melraNoCache.analyticsSnapshot != melraNoCache.analyticsConsent ||
            melraNoCache.savedConsentSource?.agapPartnersConsent != melraNoCache.agapPartnerConsent.toMap()
    }

    /**
     * Logs a learn_more analytics event, then pushes the details screen onto the router's back
     * stack and shows it, passing the purpose under KEY_PURPOSE_DATA.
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
            val command = NavigationEvent.OpenFragment(
                PurposeDetailsFragment::class,
                Bundle().apply { putParcelable("KEY_PURPOSE_DATA", purposeData) }
            )
            router.backStack.push(Pair(command.screen, null))
            router.showScreen(command)
        }
    }

    /**
     * Runs once per canNavigate window. The GDPR state is ACCEPTED or REJECTED only when every
     * purpose and every legitimate interest purpose share the same value; otherwise it is PARTIAL.
     */
    fun save() {
        if (canNavigate) {
            canNavigate = false
            // The decision's time (GDPR's own state write leaves it to its callers).
            consentManager.gdprStorage.notifyConsentModified()
            val consentInfo = melraNoCache.buildConsentData()
            val gdprConsent = consentManager.gdprStorage
            val purposeConsents = melraNoCache.purposesConsent
            val purposesSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
            var gdprState = ConsentStateEnum.PARTIAL
            if (purposesSelected != null) {
                val legitimateInterestConsents = melraNoCache.legIntPurposesConsent
                val legitimateInterestsSelected = allSameOrNull(
                    VendorIdSets.legitimateInterestPurposeIds.map { legitimateInterestConsents.get(it) }
                )
                if (legitimateInterestsSelected != null) {
                    // For example, all purposes true with all legitimate interests false gives
                    // [true, false], then null, then PARTIAL; all true gives ACCEPTED.
                    gdprState = when (allSameOrNull(listOf(purposesSelected, legitimateInterestsSelected))) {
                        true -> ConsentStateEnum.ACCEPTED
                        false -> ConsentStateEnum.REJECTED
                        null -> ConsentStateEnum.PARTIAL
                    }
                }
            }
            // Writes the state together with the cache's gdprConfig and the vendor and ads partner
            // parts of the freshly built consent data.
            gdprConsent.updateConsent(
                gdprState,
                melraNoCache.gdprConfig,
                consentInfo.vendorListStateInfo,
                consentInfo.adsPartnerListStateInfo
            )

            // The AGAP partners' consent (obdalio.ObdaLioManagerImpl.updateState) is not in this
            // build: its manager is out, and the AGAP partner list is empty.

            val analyticsConsents = melraNoCache.analyticsConsent
            val analyticsLegitimateInterests = melraNoCache.analyticsLegIntConsent
            // toMutableMap copies both maps, so the stored analytics consent does not share the
            // cache's maps when melraNoCache.reset() runs below.
            val analyticsListConsent = AnalyticsListConsent(
                analyticsConsents.toMutableMap(),
                analyticsLegitimateInterests.toMutableMap()
            )
            val privacyConsentManager = consentManager.privacyState
            // An analytics item with no entry counts as false, so one missing entry among true
            // values makes the list mixed and the state PARTIAL.
            val analyticsSelected = allSameOrNull(
                melraNoCache.analyticsList.map { melraNoCache.analyticsConsent[it] ?: false }
            )
            var analyticsState = XeConsentState.PARTIAL
            if (analyticsSelected != null) {
                // Only legitimate interests for items in legitimateInterestAnalytics count here.
                // If none apply, the analytics choice alone decides.
                val selectableLegitimateInterests = melraNoCache.analyticsLegIntConsent
                    .filterKeys { melraNoCache.selectableLegIntAnalytics.contains(it) }
                val legitimateInterestsAccepted = if (selectableLegitimateInterests.isEmpty()) analyticsSelected
                    else selectableLegitimateInterests.all { it.value }
                // For example, all analytics true with one selectable legitimate interest false
                // gives [true, false], which leads to PARTIAL; with no selectable interests it is
                // [true, true], which leads to ACCEPTED.
                analyticsState = when (allSameOrNull(listOf(analyticsSelected, legitimateInterestsAccepted))) {
                    true -> XeConsentState.ACCEPTED
                    false -> XeConsentState.REJECTED
                    null -> XeConsentState.PARTIAL
                }
            }
            privacyConsentManager.updateAnalyticsConsent(analyticsState, analyticsListConsent)

            // The cache is reset only after both consents are written, and the screen then closes.
            melraNoCache.reset()
            isChanged = false
            navigator.close()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; the init coroutine runs on
     * viewModelScope's main dispatcher.
     */
    fun publishItems() {
        _itemsLiveData.value = this.items
    }

    /**
     * Requires the full list: the header cast throws if items holds no MelraNoHeaderData, as in
     * the initial info-only list. The cache is updated first, so the header and group tri-states
     * below read the new value.
     */
    fun togglePurpose(item: PurposeItemData) {
        val selected = !item.isSelected
        val purposeId = item.purposeData.id
        melraNoCache.purposesConsent.set(purposeId, selected)
        val header = items.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
        val purposeConsents = melraNoCache.purposesConsent
        header.isSelected = allSameOrNull(melraNoCache.purposeIds.map { purposeConsents.get(it) })
        item.isSelected = selected
        // Each group containing the purpose gets its child row updated and its tri-state
        // recomputed from its own children.
        for (stackItem in items.filterIsInstance<PurposeGroupItemData>()) {
            val stackPurpose = stackItem.purposes.firstOrNull { it.purposeData.id == purposeId }
            if (stackPurpose != null) {
                stackPurpose.isSelected = selected
                val stackConsents = melraNoCache.purposesConsent
                stackItem.isSelected = allSameOrNull(
                    stackItem.purposes.map { stackConsents.get(it.purposeData.id) }
                )
            }
        }
        publishItems()
        isChanged = true
    }

    /**
     * Flips the flag on the row object itself and republishes the same list.
     */
    fun toggleExpanded(item: Collapsible) {
        item.isExpanded = !item.isExpanded
        publishItems()
    }
}
