/*
 * The host implements both methods; the screen calls one per user action and passes the campaign
 * link as given.
 */
package actions

/**
 * What the promo screen asks of its host: to close it, or to open the campaign's link.
 */
internal interface CrossPromoActions {
    fun onClose()

    fun onLinkClick(link: String)
}
