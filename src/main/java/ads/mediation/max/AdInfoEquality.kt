package ads.mediation.max

internal object AdInfoEquality {

    /**
     * Validate if impressions associated with same ad.
     *
     * @param impression  current impression to check
     * @param other another impression to compare with
     */
    fun isSameAd(
        impression: AdImpressionInfo,
        other: AdImpressionInfo
    ): Boolean {
        // Placement is only compared when both sides have one, so a missing placement still
        // matches.
        return impression.network == other.network
                && impression.adUnitId == other.adUnitId
                && impression.adValue == other.adValue
                && (impression.placement == null || other.placement == null || impression.placement == other.placement)
    }

}

/** [AdInfoEquality.isSameAd] as the MAX display listeners call it. */
internal fun AdImpressionInfo.isSameAd(other: AdImpressionInfo): Boolean = AdInfoEquality.isSameAd(this, other)
