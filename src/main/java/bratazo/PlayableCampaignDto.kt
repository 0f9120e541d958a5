/*
 * Extends Campaign with a playable campaign URL, template parameters and lists of resource URLs.
 */
package bratazo

import zr.c_2

/**
 * Model class for cross promo playable campaign
 */
internal class PlayableCampaignDto : Campaign() {

    @c_2("campaign_url")
    val campaignUrl: String? = null

    @c_2("template_params")
    val templateParams: Map<String, Any>? = null

    @c_2("resources")
    val resources: PlayableResourcesDto? = null

    /**
     * Shows only the inherited type, id and weight; the playable fields are left out.
     */
    override fun toString(): String {
        return "PlayableCampaignDto{type=$promoType, id=$promoId, weight=$weight}"
    }
}
