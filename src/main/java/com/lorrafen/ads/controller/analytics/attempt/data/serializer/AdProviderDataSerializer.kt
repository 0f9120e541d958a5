/*
 * Turns one ad attempt into a flat JSON object for analytics, writing optional keys only when
 * their source value is present or meaningful.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.provider2.AdAttemptData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AdProviderDataSerializer : JsonSerializer<AdAttemptData> {
    override fun serialize(data: AdAttemptData, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("adgroup_name", data.adProvider.name)
            val start = data.startTimestamp
            // A reused start time, when set, replaces start in the output, but delta is still
            // measured from the attempt's own start.
            addProperty("start", data.reusedStartTimestamp ?: start)
            addProperty("delta", data.endTimestamp - start)
            data.issue?.let { addProperty("issue", it) }
            if (data.isSuccess) {
                addProperty("successful", 1)
                addProperty("network", data.adNetwork.networkName)
            }
            val cpm = data.cpm
            // The cpm key is left out when cpm is zero or negative.
            if (cpm > 0) addProperty("cpm", cpm)
            data.reused?.let { addProperty("reused", it) }
            data.customFloor?.let {
                // An enabled floor writes its value, or -1 when the value is absent; a disabled
                // floor writes JSON null.
                addProperty("custom_floor", if (it.isEnabled) it.value?.value ?: -1 else null)
            }
        }
    }
}
