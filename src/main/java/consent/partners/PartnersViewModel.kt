/*
 * Builds and serves the rows of a consent partners screen. The init block reads ConsentState,
 * seeds key groups and purpose maps, and then assembles every section row in display order into
 * items. updateVisibleItems publishes the rows that the search set does not hide through
 * itemsLiveData, and the toggle, expansion and search-reset methods each end by calling it. A
 * toggle flips a row's stored state, pushes it to ConsentState through a per-type setter for every
 * row grouped under its key, and recomputes the master header. Link taps and policy URLs reach the
 * navigator only while backPressEnabled is true.
 */
package consent.partners

import app.consent.list.Collapsible
import app.consent.list.ConsentState
import app.consent.list.ListItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.navigation.BaseViewModel
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import kotlinx.coroutines.Job
import vendorlistmodel.VendorData
import com.lorrafen.hidden.spots.R
import consent.partners.GapData as DescriptionData
import java.util.Collections
import java.util.IdentityHashMap
import app.consent3.ConsentLogger
import navigation.MelraNoNavigator
import ui.text.ResourceProvider
import ui.text.SectionHeader
import ui.text.ButtonData
import logging.MelraNoLogger as AdPrefsLogger
import utils.BooleanUtils
import consent.vendorlist.VendorIdSets

/**
 * melraNoCache is read while the rows are built and written whenever a switch is toggled;
 * resourceProvider and logger are used only for link handling.
 */
internal class PartnersViewModel(
    navigator: MelraNoNavigator,
    val resourceProvider: ResourceProvider,
    val logger: AdPrefsLogger,
    val melraNoCache: ConsentState
) : BaseViewModel<MelraNoNavigator>(navigator) {
    /**
     * Only this class writes the list; outside code observes it through itemsLiveData.
     */
    val mutableItemsLiveData: MutableLiveData<List<ListItem>> = MutableLiveData()

    /**
     * This is the same object as mutableItemsLiveData, typed read-only.
     */
    val itemsLiveData: LiveData<List<ListItem>> = mutableItemsLiveData

    /**
     * Maps vendor's consent key to related items in [items].
     */
    val itemsByKey: HashMap<Int, MutableSet<PartnerItem>> =
        HashMap()

    /**
     * Maps vendor's consent key to all purposes that are mapped to this vendor.
     */
    val purposeIdsByVendor: HashMap<Int, List<Int>> = HashMap()

    /**
     * Maps analytics key to all purposes that are mapped to this analytics.
     */
    val purposeIdsByAnalytics: HashMap<Int, List<Int>> = HashMap()

    /**
     * All items to draw. [itemsLiveData] contains the visible ones.
     */
    val items: List<ListItem>

    /** The partner search running for the last query typed. */
    var searchJob: Job? =
        null

    /** Rows the partner search hides. */
    private val hiddenBySearch: MutableSet<ListItem> = Collections.newSetFromMap(IdentityHashMap())

    /** Shown unless the partner search hides it. */
    var ListItem.isVisible: Boolean
        get() = this !in hiddenBySearch
        set(visible) {
            // The set compares rows by identity, so two rows that are equal by value are hidden or
            // shown separately; adding a row that is already present or removing one that is
            // absent changes nothing.
            if (visible) hiddenBySearch.remove(this) else hiddenBySearch.add(this)
        }

    /** All rows, as the listeners name them. */
    val itemList: List<ListItem> get() = items

    /**
     * The order here matters: hiddenBySearch is declared above and already initialized, and the
     * purpose maps are filled before the rows are built, because isVendorEnabled reads them.
     */
    init {
        // This seeds an empty group for every known key, so the later computeIfPresent call for
        // agap rows can find those keys; at this stage overwriting a duplicate key loses nothing,
        // because every set is still empty.
        itemsByKey.putAll(melraNoCache.iabToAgapPartnerMap.values.associateWith { mutableSetOf<PartnerItem>() })
        itemsByKey.putAll(melraNoCache.adsBoolPartnerList.mapNotNull { it.agapId }
            .associateWith { mutableSetOf<PartnerItem>() })
        itemsByKey.putAll(melraNoCache.analyticsList.mapNotNull { it.agapId }
            .associateWith { mutableSetOf<PartnerItem>() })

        // Only vendors that have an entry in iabToAgapPartnerMap are recorded, keyed by that
        // mapped id; if two vendors map to the same id, the later vendor's purposes replace the
        // earlier one's.
        melraNoCache.vendorList.forEach {
            melraNoCache.iabToAgapPartnerMap[it.id]?.let { agapId ->
                purposeIdsByVendor[agapId] = it.purposes.map { it.id }
            }
        }

        // Analytics entries without an agapId are skipped, and a later entry with the same agapId
        // overwrites an earlier one.
        melraNoCache.analyticsList.forEach {
            it.agapId?.let { agapId ->
                purposeIdsByAnalytics[agapId] = it.purposes.toList()
            }
        }

        // This is evaluated once and passed into the ads and agap rows below; computeHeaderConsent
        // repeats the check each time it runs.
        val hasAllAgapPartnersSelected = areAllEnabled(VendorIdSets.requiredPurposeIds)
        // The insertion order is the screen order: description, master header, IAB vendors, other
        // partners, agap partners, analytics, then a closing description.
        items = buildList {
            add(DescriptionData())
            // computeHeaderConsent reads only melraNoCache, so it can run before items is
            // assigned.
            add(PartnerHeaderData(computeHeaderConsent()))
            // The description links to the privacy URL action through handleLinkAction.
            add(IabPartnerHeaderData(description = SectionHeader(2131951825, ButtonData.Link(2131951830, LinkAction.UrlAction.open_privacy_url.action))))

            // A vendor is selectable when isAnyEnabled accepts its purposes.
            melraNoCache.vendorList.forEach { vendorList ->
                val isSelectable = isAnyEnabled(vendorList.purposes.map { it.id })
                // isMappedToGap is true when the vendor id appears in selectableVendorIds.
                val isMappedToGap = melraNoCache.selectableVendorIds.contains(vendorList.id)
                // Stored vendor consent shows only when the vendor is selectable; for example, a
                // vendor with stored consent true whose purposes fail isAnyEnabled gets isEnabled
                // false.
                val isEnabled =
                    isSelectable && melraNoCache.vendorsConsent.get(vendorList.id)
                // Legitimate-interest consent is taken as stored and is not gated by isSelectable.
                val isLegIntEnabled = melraNoCache.legIntVendorsConsent.get(vendorList.id)
                val overallPurposeConsentBits = melraNoCache.purposesConsent

                IabPartnerData(
                    isEnabled,
                    melraNoCache.iabToAgapPartnerMap[vendorList.id],
                    isMappedToGap,
                    isSelectable,
                    isLegIntEnabled,
                    vendorList,
                    overallPurposeConsentBits
                ).also { item ->
                    item.sharedId?.also {
                        // compute creates the set when the key was not seeded above, so a row with
                        // a sharedId is always grouped.
                        itemsByKey.compute(it) { _, related -> (related ?: mutableSetOf()).apply { add(item) } }
                    }
                    add(item)
                }
            }

            // Opens the other-partners section; its last argument is a fixed string tag.
            add(OtherPartnerHeaderData(2131951821, SectionHeader(2131951822), "OtherPartnersHeader"))

            // A partner with no stored entry under its name counts as not consented.
            melraNoCache.adsBoolPartnerList.forEach { adsBoolPartner ->
                val consent = melraNoCache.adsBoolPartnersConsent[adsBoolPartner.name] ?: false
                // Inside run, this is the new row, so this@run is what gets added to the group
                // below.
                OtherPartnerData(consent, hasAllAgapPartnersSelected, adsBoolPartner).run {
                    adsPartnerData.agapId?.also { adsBoolPartnerConsentKey ->
                        itemsByKey.compute(adsBoolPartnerConsentKey) { _, related -> (related ?: mutableSetOf()).apply { add(this@run) } }
                    }
                    add(this)
                }
            }

            // Opens the agap section, whose link resolves to the agap policy action.
            add(OtherPartnerHeaderData(
                2131951874, SectionHeader(
                    2131951872, ButtonData.Link(
                        2131951873, LinkAction.UrlAction.open_agap_policy.action)), "AgapPartnersHeader"))

            // The case-insensitive sort places "Alpha" and "alpha2" before "beta", whereas a plain
            // string comparison would put all capitalized names first.
            melraNoCache.agapPartnerList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }).forEach {
                // The row is enabled when every required purpose is on, or when purposes recorded
                // for its id pass the vendor or analytics check.
                val isEnabled = isVendorEnabled(it.id, hasAllAgapPartnersSelected)
                // computeIfPresent only joins a group whose key already exists under titleRes; it
                // never creates a new group.
                AgapPartnerData(
                    melraNoCache.agapPartnerConsent[it.id] ?: false,
                    isEnabled,
                    it
                ).also { item ->
                    itemsByKey.computeIfPresent(item.titleRes) { _, related -> related.apply { add(item) } }
                    add(item)
                }
            }

            // pendingRestart reflects shouldDisableFirebase at build time.
            add(AnalyticsPartnerHeaderData(description = SectionHeader(2131951863, ButtonData.Link(2131951864, LinkAction.UrlAction.open_privacy_url.action)), pendingRestart = melraNoCache.shouldDisableFirebase()))
            melraNoCache.analyticsList.forEach {
                // isMappedToGap is true when this entry is contained in selectableAnalytics.
                val isMappedToGap = melraNoCache.selectableAnalytics.contains(it)
                // Analytics need all of their purposes on, which is stricter than the isAnyEnabled
                // test used for IAB vendors.
                val isSelectable = areAllEnabled(it.purposes)
                // Missing consent entries count as false.
                val isEnabled = melraNoCache.analyticsConsent[it] ?: false
                val isLegIntEnabled = melraNoCache.analyticsLegIntConsent[it] ?: false

                // Rows with an agapId join that key's group, and compute creates the group when
                // the key is absent.
                AnalyticsPartnerData(isEnabled, isMappedToGap, isSelectable, isLegIntEnabled, it).also { item ->
                    item.analyticsData.agapId?.also { analyticsKey ->
                        itemsByKey.compute(analyticsKey) { _, related -> (related ?: mutableSetOf()).apply { add(item) } }
                    }
                    add(item)
                }
            }

            add(DescriptionData())
        }

        // This publishes the first list; it must come after items is assigned.
        updateVisibleItems()
    }

    /**
     * Returns the common state of all switches, or null when some groups are mixed.
     */
    fun computeHeaderConsent() : Boolean?  {
        // If commonValue yields null for any of these groups, the whole header is null.
        val allAdsBoolPartners = BooleanUtils.commonValue(
            melraNoCache.adsBoolPartnerList.map { melraNoCache.adsBoolPartnersConsent[it.name] ?: false }
        ) ?: return null
        // Only vendors in selectableVendorIds take part in the IAB group.
        val allIabPartners = BooleanUtils.commonValue(
            melraNoCache.selectableVendorIds.map(melraNoCache.vendorsConsent::get)
        ) ?: return null
        // This group is plain true or false: a mix gives false rather than null, and empty
        // selectable sets give true, because all on an empty collection is true.
        val allAnalytics = melraNoCache.selectableAnalytics.all { melraNoCache.analyticsConsent[it] ?: false } &&
            melraNoCache.selectableLegIntAnalytics.all { melraNoCache.analyticsLegIntConsent[it] ?: false }
        val allAgapPartners = BooleanUtils.commonValue(
            melraNoCache.agapPartnerList.map { melraNoCache.agapPartnerConsent[it.id] ?: false }
        ) ?: return null

        // This is recomputed on every call, so the header follows purpose changes made after init.
        val hasAllAgapPartnersSelected = areAllEnabled(VendorIdSets.requiredPurposeIds)
        // For example, if ads, IAB and agap are all true but one analytics consent is off, the
        // result is false.
        return if (hasAllAgapPartnersSelected) {
            allAdsBoolPartners && allIabPartners && allAnalytics && allAgapPartners
        } else {
            // Here only the IAB group decides, although a mixed ads or agap group has already
            // returned null above.
            allIabPartners
        }
    }

    /**
     * The id is looked up in both purpose maps; an id found in neither gives false unless
     * hasGapSelectiveValue is true.
     */
    fun isVendorEnabled(vendorId: Int, hasGapSelectiveValue: Boolean): Boolean {
        return hasGapSelectiveValue ||
                purposeIdsByVendor[vendorId]?.let { isAnyEnabled(it) } == true ||
                purposeIdsByAnalytics[vendorId]?.let { areAllEnabled(it) } == true
    }

    /**
     * This is true only when commonValue of the purpose flags is true.
     */
    fun areAllEnabled(purposes: Collection<Int>): Boolean {
        val map = purposes.map(melraNoCache.purposesConsent::get)
        return BooleanUtils.commonValue(map) == true
    }

    /**
     * This is true unless commonValue is false, so when commonValue gives null this returns true
     * while areAllEnabled returns false.
     */
    fun isAnyEnabled(purposes: Collection<Int>): Boolean {
        val map = purposes.map(melraNoCache.purposesConsent::get)
        return BooleanUtils.commonValue(map) != false
    }


    internal fun updateVisibleItems() {
        // filter builds a new list on each call, so observers always receive a fresh list object.
        val visibleItems = items.filter { it.isVisible }
        mutableItemsLiveData.value = visibleItems
    }

    /**
     * The flag is flipped in place, and republishing lets observers see the change.
     */
    internal fun toggleItem(item: Collapsible) {
        item.isExpanded = !item.isExpanded
        updateVisibleItems()
    }

    /**
     * The new state is the negation of the row's stored flag; rows are grouped by looking up
     * titleRes, and without a group only the toggled row changes.
     */
    internal fun onItemToggled(toggledItem: PartnerItem) {
        val isChecked = !toggledItem.isChecked
        val itemsToToggle =
            itemsByKey[toggledItem.titleRes] ?: setOf(toggledItem)

        // The message lambda builds the list of names only if the logger evaluates it.
        ConsentLogger.d { "set state $isChecked for items: ${itemsToToggle.map { it.name }}" }
        // Every row in the group gets the same state; for example, an IAB row and an analytics row
        // sharing a key both become true and have both their setters called.
        itemsToToggle.forEach { item ->
            item.isChecked = isChecked
            // Row types that are not listed only have isChecked updated and write nothing to
            // melraNoCache.
            when (item) {
                is IabPartnerData -> melraNoCache.setVendorConsent(item.vendorData, isChecked)
                is OtherPartnerData -> melraNoCache.setAdsBoolPartnerConsent(item.adsPartnerData, isChecked)
                is AnalyticsPartnerData -> melraNoCache.setLockedAnalyticsConsent(item.analyticsData, isChecked)
                is AgapPartnerData -> melraNoCache.setAgapPartnerConsent(item.agapPartner, isChecked)
            }
        }

        (items.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData).isSelected = computeHeaderConsent()
        // This runs after the header is recomputed, so the published list carries the new header
        // state.
        updateVisibleItems()
    }

    /**
     * Only URL actions navigate; any other parsed result is only logged.
     */
    internal fun handleLinkAction(action: String?) {
        when (val linkAction = LinkAction.fromAction(action)) {
            is LinkAction.UrlAction -> {
                // backPressEnabled blocks repeated taps from opening several pages.
                if (backPressEnabled) {
                    // The flag is cleared before navigating, so a second tap arriving before it is
                    // set again does nothing.
                    backPressEnabled = false
                    // Every URL tap from this screen is logged with the "ads_vendors" source.
                    logger.logLinkClick(linkAction.url, "ads_vendors")
                    // The page title comes from the action's string resource.
                    navigator.openUrl(
                            resourceProvider.getString(linkAction.titleResId), linkAction.url)
                }
            }
            else -> ConsentLogger.d { "PartnersViewModel action=$action and linkAction=$linkAction should be implemented" }
        }
    }

    /** The IAB framework's explanation, in the in-app browser. */
    fun openIabLearnMorePage() = handleLinkAction(LinkAction.UrlAction.open_tcf_url.action)

    /** The vendor's legitimate-interest claim, in the in-app browser. */
    fun openVendorLegIntDescriptionPage(vendor: VendorData) =
        openPolicyUrl(resourceProvider.getString(R.string.eb_consent_learn_more), vendor.legIntClaimUrl)

    /** A tap on an analytics partner's row opens or closes its details. */
    fun onAnalyticsPartnerClick(item: AnalyticsPartnerData) = toggleItem(item)

    /** The debug menu: rows the search hid are shown again. */
    fun onChangeDebugPartnersVisibility() {
        // With the set cleared, every row passes the isVisible filter.
        hiddenBySearch.clear()
        updateVisibleItems()
    }

    /**
     * This shares the backPressEnabled gate with handleLinkAction, so whichever opens first blocks
     * the other while the flag stays false.
     */
    internal fun openPolicyUrl(titleString: String, url: String) {
        if (backPressEnabled) {
            backPressEnabled = false
            navigator.openUrl(titleString, url)
        }
    }
}
