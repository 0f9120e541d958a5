/*
 * Chooses which campaign of one placement to cache or show, in the mode read from the placement
 * config. In CONSECUTIVE mode, impression counts loaded by the subclass are filtered and
 * normalized by buildImpressionMap, the first campaign in placement order with the expected count
 * is picked, and markShown saves 1 for the shown one. In RANDOM mode, a lazily built picker keeps
 * its current pick in selected until markShown clears it. The frequency-cap and app-not-installed
 * filters are shared with that picker, while the enabled-state filter is applied only on the show
 * path through resolveSelection. The session argument reaches only log messages.
 */
package app.lanvitec.campaign

import campaign.CampaignAssets
import campaign.CampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.CampaignFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import lanvitec.module.LanviTecModule
import lanvitec.selection.CampaignState
import lanvitec.selection.CampaignSelector as RandomCampaignPicker
import privatra.PlacementConfig
import storage.CacheStorage
import java.util.TreeMap
import java.util.logging.Level

internal abstract class BaseCampaignSelector<CampaignType : CampaignInfo>(
    protected val storage: CacheStorage,
    val placementId: String,
    appNotInstalledFilter: AppNotInstalledFilter,
    private val eligibility: EnabledStateFilter,
    frequencyCapFilter: FrequencyCapFilter,
) : CampaignSelector<CampaignType> {

    val filters: Set<CampaignFilter> = setOf(frequencyCapFilter, appNotInstalledFilter)

    abstract fun getPlacement(): PlacementConfig<CampaignType>

    abstract fun loadImpressions(): Map<String, Int>

    abstract fun saveImpressions(impressions: Map<String, Int>)

    /**
     * Built once on first access; Kotlin's default lazy is synchronized, so concurrent callers
     * share one picker.
     */
    private val lazyPicker = lazy { RandomCampaignPicker<CampaignType>(placementId, filters) }

    /** The random picker, which a new config reloads in WEIGHTED_RANDOM mode. */
    val selector: RandomCampaignPicker<CampaignType> get() = lazyPicker.value

    /**
     * In RANDOM mode this can store a pick as a side effect, which later calls reuse while it
     * still passes the picker's filters.
     */
    override fun hasCampaignToShow(session: Int): Boolean {
        return when (val result = resolveSelection()) {
            is CampaignState.Failure -> {
                logIf(Level.FINE, "$placementId hasCampaignToShow. Select failed: ${result.message}")
                false
            }

            is CampaignState.Success -> {
                logIf(Level.FINE, "$placementId hasCampaignToShow: ${result.campaignInfo.id}")
                true
            }
        }
    }


    /**
     * Values are -1 for never shown, 1 for shown and 0 after a reset; entries for campaigns gone
     * from the placement are dropped. Example: placement [a,b,c] with stored {a:1,x:1} gives
     * {a:1,b:-1,c:-1}, and stored {a:1,b:1} with c filtered out gives {a:0,b:0}. An empty map is
     * returned empty.
     */
    protected fun buildImpressionMap(
        placement: PlacementConfig<CampaignType>
    ): TreeMap<String, Int> {
        val impressions = TreeMap<String, Int>(loadImpressions())

        // set missing campaign impressions to -1
        for (campaign in placement.campaigns) {
            if (!impressions.containsKey(campaign.id)) {
                impressions[campaign.id] = -1
            }
        }

        // remove ineligible campaigns and campaigns that are missing in placement
        val i = impressions.iterator()
        while (i.hasNext()) {
            val key = i.next().key
            val campaignInfo = placement.findCampaign(key)
            if (campaignInfo == null || !filters.all { it.accept(campaignInfo) }) {
                i.remove()
            }
        }

        // Any value other than 1 means the round is unfinished, so counts are returned unchanged.
        if (impressions.values.any { it != 1 }) {
            return impressions
        }
        // set zero impressions when overall max impression reached
        for (key in impressions.keys) {
            impressions[key] = 0
        }
        return impressions
    }


    /**
     * Unlike the show path, the enabled-state filter is not applied, and a pick that is not a
     * CampaignAssets becomes null and is logged as no matching campaign.
     */
    fun selectCampaignToCache(session: Int): CampaignAssets? {
        val placement = getPlacement()

        logIf(Level.INFO, "$placementId Select campaign to cache started: session=$session")
        if (!placement.isEnabled) {
            logIf(Level.INFO, "$placementId Select failed: placement disabled")
            return null
        }

        if (!placement.hasCampaigns()) {
            logIf(Level.INFO, "$placementId Select failed: empty campaign list")
            return null
        }

        val campaign = pickCampaign(placement) as? CampaignAssets

        if (campaign == null) {
            logIf(Level.INFO, "$placementId Select failed: no campaign satisfies current conditions")
        } else {
            logIf(Level.INFO, "$placementId Select finished with campaign: ${campaign.id}")
        }
        return campaign
    }

    fun selectCampaignToShow(session: Int): CampaignType? {
        logIf(Level.INFO, "$placementId Select campaign to show started: session=$session")
        return when (val result = resolveSelection()) {
            is CampaignState.Failure -> {
                logIf(Level.INFO, "$placementId Select failed: ${result.message}")
                null
            }

            is CampaignState.Success -> {
                logIf(Level.INFO, "$placementId Select finished with campaign: ${result.campaignInfo.id}")
                result.campaignInfo
            }
        }
    }

    protected fun resolveSelection(): CampaignState<CampaignType> {
        val placement = getPlacement()
        if (!placement.isEnabled) return CampaignState.Failure("placement disabled")

        if (!placement.hasCampaigns()) return CampaignState.Failure("empty campaign list")

        // A pick rejected by the enabled-state filter becomes null here; in RANDOM mode the stored
        // pick is left in place.
        val campaign = (pickCampaign(placement))?.takeIf { eligibility.accept(it) }
        if (campaign != null) return CampaignState.Success(campaign)

        return CampaignState.Failure("no campaign satisfies current conditions")
    }

    private fun pickCampaign(placement: PlacementConfig<CampaignType>): CampaignType? {
        return when (placement.selectionMode) {
            PlacementConfig.SelectionMode.CONSECUTIVE -> {
                val impressions = buildImpressionMap(placement)
                // Unshown campaigns (-1) come before reset ones (0). Example: {a:1,b:-1,c:-1}
                // picks b, {a:1,b:0} picks b, {a:0,b:0} picks a; campaigns missing from the map
                // never match.
                val expectedImpressionCount = if (impressions.containsValue(-1)) -1 else 0
                placement.campaigns.find {
                    impressions[it.id] == expectedImpressionCount
                }
            }

            PlacementConfig.SelectionMode.RANDOM -> {
                val picker = lazyPicker.value
                val campaigns = placement.campaigns
                // Fast path without the lock: a stored pick that still passes the picker's filters
                // is returned as is.
                var campaign = picker.selected.get()
                if (!picker.passesFilters(campaign)) {
                    // re-check under the lock, then draw a new campaign if the stored one is no longer valid
                    synchronized(picker.selected) {
                        // Another thread may have stored a pick since the first read; only without
                        // one is a new campaign drawn, and a null weightedMap gives a null
                        // candidate.
                        val candidate = picker.selected.get() ?: picker.weightedMap?.next()
                        var selected: CampaignType? = null
                        if (picker.passesFilters(candidate)) {
                            picker.selected.set(candidate)
                            selected = candidate
                        } else {
                            logIf(Level.FINE, "${picker.tag} invalid random campaign: $candidate")
                            // The picker is refreshed from the current placement list before a
                            // second draw, which becomes the stored and returned pick.
                            picker.updateCampaigns(campaigns)
                            selected = picker.weightedMap?.next()
                            picker.selected.set(selected)
                        }
                        campaign = selected
                    }
                }
                campaign
            }
        }
    }

    /**
     * Records the shown campaign according to the placement mode.
     */
    fun markShown(campaign: CampaignType, session: Int) {
        when (getPlacement().selectionMode) {
            PlacementConfig.SelectionMode.CONSECUTIVE -> {
                // Rebuilding applies current filters and the 1-to-0 reset, so the saved map drops
                // campaigns that left the placement or fail a filter. Example: {a:0,b:0} with b
                // shown saves {a:0,b:1}.
                val impressions = buildImpressionMap(getPlacement())
                impressions[campaign.id] = 1
                saveImpressions(impressions)
            }

            PlacementConfig.SelectionMode.RANDOM -> {
                // Clearing the stored pick keeps the shown campaign from being returned again from
                // the stored value.
                lazyPicker.value.selected.set(null)
            }
        }
    }

    private fun logIf(level: Level, message: String) {
        if (LanviTecModule.enabled) {
            LanviTecModule.logger.log(level, message)
        }
    }
}
