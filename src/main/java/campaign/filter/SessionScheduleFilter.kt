package campaign.filter

import campaign.CampaignInfo
import campaign.MainCampaignInfo
import app.config.InterModulePrefs
import session.LifecycleTracker
import storage.CacheStorage

internal class SessionScheduleFilter(
    private val sessions: LifecycleTracker,
    private val impressionCounter: CacheStorage,
    private val clock: InterModulePrefs,
) : CampaignFilter {

    /**
     * Unlike the other filters, non-main campaigns are rejected here.
     */
    override fun accept(campaign: CampaignInfo): Boolean {
        // Campaigns other than main campaigns are filtered out
        if (campaign !is MainCampaignInfo) return false
        // If data is valid
        return if (campaign.interval > 0 && campaign.start > 0) {
            // Validate if it has yet to start
            if (sessions.getSession().id < campaign.start) return false
            // Validate if it has to be done now
            if ((sessions.getSession().id - campaign.start) % campaign.interval == 0) return true
            // Calculate next point
            val nextPoint = campaign.nextDisplayPoint(
                sessions.getSession().id, impressionCounter.totalCount(), clock.isMainPassEnabled()
            )
            // Return true if that point equals to this session
            nextPoint == sessions.getSession().id
        } else false // Filter out campaigns with broken data
    }

}
