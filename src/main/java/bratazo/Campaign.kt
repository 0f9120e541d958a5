/*
 * Holds one cross promo campaign as nullable, read-only fields, each tagged by the c_2 annotation
 * with a key string; PlayableCampaignDto subclasses it.
 */
package bratazo

import zr.c_2

/**
 * Model class for cross promo campaign
 */
internal open class Campaign {

    /**
     * Every field starts as null, so readers must handle any of them being missing.
     */
    @c_2("promo_type")
    val promoType: String? = null

    @c_2("promo_id")
    val promoId: String? = null

    @c_2("weight")
    val weight: Int? = null

    @c_2("s_start")
    val sStart: Int? = null

    @c_2("s_interval")
    val sInterval: Int? = null

    @c_2("s_count")
    val sCount: Int? = null

    @c_2("app_package_name")
    val appPackageName: String? = null

    @c_2("click_url")
    val clickUrl: String? = null

    @c_2("impression_url")
    val impressionUrl: String? = null
}
