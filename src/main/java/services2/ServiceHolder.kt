package services2

import analytics.Analytics
import campaign.CampaignInfo
import storage.CacheStorage

/**
 * Holds the campaign info and cache storage; constructing it also initializes Analytics.
 */
internal class ServiceHolder(
    val campaign: CampaignInfo,
    val storage: CacheStorage,
) {
    init {
        // Touches the Analytics object so that it gets initialized
        Analytics
    }
}
