/*
 * Sealed type for a campaign's cache parts, each with a fixed name.
 */
package app.campaign.cache

sealed interface CachePart {
    val name: String

    object CommonPart : CachePart {
        override val name: String = "common"
    }
}
