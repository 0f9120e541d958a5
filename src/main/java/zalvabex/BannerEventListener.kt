package zalvabex

/**
 * trackMisclick receives a duration in milliseconds, not a timestamp.
 */
internal interface BannerEventListener {
    /* Main events in the lifecycle of a banner */
    fun trackImpression()

    /* Main lifecycle events */
    fun trackRevenue()

    /* Main user interaction events */
    fun trackClick()

    /* Miss click */
    fun trackMisclick(timeMillis: Long)
}
