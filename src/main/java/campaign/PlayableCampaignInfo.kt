package campaign

/**
 * Campaign with a playable creative url and its template parameters.
 */
interface PlayableCampaignInfo : CampaignAssets {

    /**
     * Playable creative url.
     */
    val campaignUrl: String

    /**
     * Template parameters.
     */
    val templateParams: Map<String, Any?>
}
