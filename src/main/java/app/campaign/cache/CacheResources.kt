/*
 * Holds one campaign's cached content for one part as a string map.
 */
package app.campaign.cache

data class CacheResources(
    val campaignId: String,
    val cachePart: CachePart,
    val content: Map<String, String>
)
