/*
 * Landscape part of the sealed cache-part type, visible only inside this module.
 */
package app.campaign.cache

internal object LandscapePart : CachePart {
    override val name: String = "landscape"
}
