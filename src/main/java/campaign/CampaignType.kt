/*
 * An enum with a numeric code per constant, and of searches the entries in order.
 */
package campaign

/**
 * How a campaign is shown; [code] is the number the mappers and the analytics events use
 * (MainLanviTec is 1, rewarded 2, the interstitial mapper 3).
 */
enum class CampaignType(val code: Int) {
    MAIN(1),
    REWARDED(2),
    INTERSTITIAL(3);

    companion object {
        /**
         * An unknown code, such as 4, makes first throw NoSuchElementException.
         */
        fun of(code: Int): CampaignType = entries.first { it.code == code }
    }
}
