package campaign

/**
 * Common data shared by every campaign kind; weight may be null when no default is set.
 */
interface CampaignInfo {

    val id: String

    /**
     * Default weight for campaign
     */
    val weight: Int?

    val appPackageName: String

    /**
     * Callback url. Should be triggered on user click inside campaign window.
     */
    val clickUrl: String

    /**
     * Callback url. Should be triggered on impression.
     */
    val impressionUrl: String

    /**
     * [CampaignInfo] type.
     */
    val type: CampaignType
}
