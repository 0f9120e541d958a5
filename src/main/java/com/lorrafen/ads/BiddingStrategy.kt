package com.lorrafen.ads

/**
 * Bidding strategies.
 */
public enum class BiddingStrategy(
    private val label: String
) {
    /**
     * Mediation strategy.
     */
    MEDIATOR("Mediator"),

    /**
     * Post-bid strategy
     */
    DALVAVEL("DalvaVel"),

    /**
     * Post-bid strategy with pre-caching.
     */
    PRECACHE_DALVAVEL("PrecacheDalvaVel"),

    /**
     * MAX bidding strategy.
     */
    MAX_BIDDING("max_bidding");

    /**
     * Returns the label, so MAX_BIDDING prints as "max_bidding" while the others print in
     * capitalised form.
     */
    override fun toString(): String {
        return label
    }
}
