/*
 * Gson deserializer that builds an AbEltaZaConfig from a JSON object, taking a timeout and a map
 * from test names to string values under "tests".
 */
package com.lorrafen.abtest.eltaza.config

import abtest.eltaza.AbEltaZaConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.n_2
import java.lang.reflect.Type

public class AbEltaZaDeserializer : JsonDeserializer<AbEltaZaConfig> {

    public override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AbEltaZaConfig {
        val obj = json.d()
        // The timeout falls back to 3 when the key is absent, holds another element type, or
        // cannot be read.
        val timeout = runCatching { (obj.j("timeout") as? n_2)?.e() }.getOrNull() ?: 3L
        // There is no fallback here. A missing or non-object "tests" throws out of deserialize.
        val nvMap = (obj.b["tests"] as JsonObject).b.entries
        // Each test value is read as a string, and the copy keeps the JSON's entry order.
        val destination = nvMap.associateBy({ it.key }, { it.value.f() })
        return AbEltaZaConfig(
            timeout,
            LinkedHashMap(destination),
        )
    }
}

// Gson's accessors under the short names this deserializer calls them by.
private fun JsonElement.d(): JsonObject = asJsonObject

private fun JsonObject.j(key: String): JsonElement? = get(key)

private val JsonObject.b: Map<String, JsonElement> get() = asMap()

private fun JsonPrimitive.e(): Long = asLong

private fun JsonElement.f(): String = asString
