/*
 * Serializes a controller attempt as a JSON array with one object per provider attempt, in list
 * order, each built by a private Gson that uses AdProviderDataSerializer.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.provider2.AdAttemptData
import ads.provider2.ControllerAttemptData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * Built on first use and reused for every later call, so the outer serialization context is
     * not needed.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(AdAttemptData::class.java, AdProviderDataSerializer())
            .create()
    }

    override fun serialize(data: ControllerAttemptData, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonArray().apply {
            data.adProvidersData.forEach { attempt ->
                add(gsonLazy.value.toJsonTree(attempt, AdAttemptData::class.java))
            }
        }
    }
}
