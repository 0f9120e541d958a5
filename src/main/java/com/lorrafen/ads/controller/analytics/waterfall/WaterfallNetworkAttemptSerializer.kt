/*
 * Writes one waterfall network entry as a JSON object with network name, placement, latency,
 * revenue and a success flag.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import waterfall.NetworkWaterfallEntry

class WaterfallNetworkAttemptSerializer : JsonSerializer<NetworkWaterfallEntry> {
    override fun serialize(data: NetworkWaterfallEntry, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("networkName", data.network)
            addProperty("networkPlacement", data.tagId)
            addProperty("delta", data.latencyMs)
            // Unfilled entries leave out the successful key instead of writing 0, so the key's
            // absence marks an unfilled entry.
            if (data.filled) addProperty("successful", 1)
            // cpm is added even when it is 0.
            addProperty("cpm", data.revenue)
        }
    }
}
