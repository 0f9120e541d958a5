/*
 * Portrait part of the sealed cache-part type, visible only inside this module.
 */
package app.campaign.cache

internal object PortraitPart : CachePart {
    override val name: String = "portrait"
}
