/*
 * Values rise by one per step, so a check such as state >= SHOWING covers 1, 2 and 3.
 */
package ad.banner.state

/**
 * A banner's states, ordered: a banner is idle until shown, may then be clicked, and ends
 * destroyed. BaseAdBanner compares them by this order.
 */
internal object AdBannerStates {
    const val IDLE = 0
    const val SHOWING = 1
    const val CLICKED = 2
    const val DESTROYED = 3
}
