/*
 * Decides whether a placement currently has a campaign to show by checking the placement's enabled
 * flag and campaign list, then two per-session repeat guards, then the first campaign that every
 * show filter accepts. hasCampaignToShow wraps selectCampaign into a Boolean and logs the failure
 * reason or the chosen id. The class only reads campaigns, lastRequestedId and lastShownId, so
 * callers must assign them before a selection means anything. selectConditions is built from the
 * same injected filters but is left for other code to apply.
 */
package app.lanvitec.campaign

import storage.CacheStorage
import campaign.MainCampaignInfo
import campaign.filter.AppNotInstalledFilter
import campaign.filter.CampaignFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import campaign.filter.ImpressionLimitFilter
import campaign.filter.SessionScheduleFilter
import app.config.InterModulePrefs
import lanvitec.module.LanviTecModule
import lanvitec.selection.CampaignState
import privatra.MainPlacementConfig
import privatra.PlacementConfig
import session.LifecycleTracker

internal class CampaignProvider(
    lifecycleTracker: LifecycleTracker,
    appNotInstalledFilter: AppNotInstalledFilter,
    enabledStateFilter: EnabledStateFilter,
    frequencyCapFilter: FrequencyCapFilter,
    impressionLimitFilter: ImpressionLimitFilter,
    val jsonSerializer: InterModulePrefs,
    val storage: CacheStorage,
) : CampaignSelector<MainCampaignInfo> {

    /**
     * Track previous requested campaign id.
     */
    var lastRequestedId: Int? = null

    /**
     * Track previous shown campaign id.
     */
    var lastShownId: Int? = null
    /**
     * Defaults to a disabled, empty config, so every selection fails with "placement disabled"
     * until callers assign a real one.
     */
    var campaigns: PlacementConfig<MainCampaignInfo> = MainPlacementConfig(false, emptyList())

    /**
     * A set of conditions that a campaign must satisfy to be selected
     */
    private val showConditions: Set<CampaignFilter> = setOf(
        SessionScheduleFilter(
            lifecycleTracker,
            storage,
            jsonSerializer
        ),
        impressionLimitFilter,
        appNotInstalledFilter,
        enabledStateFilter
    )

    /**
     * Includes the frequency cap, which the show conditions lack; selectCampaign never
     * consults this set, the controller's pick of the campaign to cache does.
     */
    val selectConditions: Set<CampaignFilter> = setOf(
        impressionLimitFilter,
        frequencyCapFilter,
        appNotInstalledFilter,
    )

    override fun hasCampaignToShow(loadId: Int): Boolean {
        return when (val result = selectCampaign(loadId)) {
            is CampaignState.Failure -> {
                LanviTecModule.v { "[MainProvider] hasCampaignToShow. Select failed: ${result.message}" }
                false
            }
            is CampaignState.Success -> {
                LanviTecModule.v { "[MainProvider] hasCampaignToShow: ${result.campaignInfo.id}" }
                true
            }
        }
    }

    fun selectCampaign(loadId: Int): CampaignState<MainCampaignInfo> {
        // Read once into a local so every check below sees the same config even if campaigns is
        // reassigned meanwhile.
        val placementConfig = campaigns
        return when {
            !placementConfig.isEnabled ->
                CampaignState.Failure("placement disabled")
            !placementConfig.hasCampaigns() ->
                CampaignState.Failure("empty campaign list")
            // The request guard is checked before the shown guard, so with lastRequestedId = 5 and
            // lastShownId = 5 a loadId of 5 reports "was requested"; while both are null, no Int
            // loadId matches either guard.
            lastRequestedId == loadId ->
                CampaignState.Failure("was requested during this session")
            lastShownId == loadId ->
                CampaignState.Failure("was shown during this session")
            else -> {
                // everything is OK. Select campaign
                placementConfig.campaigns.firstOrNull { campaign ->
                    // Check conditions
                    showConditions.all { it.accept(campaign) }
                }?.let { CampaignState.Success(it) }
                    ?: CampaignState.Failure("no campaign satisfies current conditions")
            }
        }
    }

}
