package consent6

/**
 * Read-only view of ads consent; AdsConsent answers network checks per network name.
 */
public interface ConsentAds {

    /**
     * Returns true if CCPA applies.
     */
    public fun isCcpaApplicable(): Boolean

    /**
     * Returns true if GDPR applies.
     */
    public fun isGdprApplicable(): Boolean

    /**
     * Returns whether the given ad network may be used.
     */
    public fun isNetworkConsented(networkName: String): Boolean

    /**
     * Returns the CCPA consent string, if any.
     */
    public fun getCcpaString(): String?

    /**
     * Returns the TCF consent string, if any.
     */
    public fun getTcfString(): String?
}
