/*
 * Plain data holder for every playable campaign property, to which the wrappers delegate. Common
 * cache urls are an ArrayList, which satisfies the interface's MutableList.
 */
package campaign

data class PlayableCampaignInfoImpl(
    override val id: String,
    override val weight: Int?,
    override val appPackageName: String,
    override val clickUrl: String,
    override val impressionUrl: String,
    override val type: CampaignType,
    override val campaignUrl: String,
    override val templateParams: Map<String, Any?>,
    override val commonCacheUrls: ArrayList<String>,
    override val landscapeCacheUrls: List<String>,
    override val portraitCacheUrls: List<String>
) : PlayableCampaignInfo
