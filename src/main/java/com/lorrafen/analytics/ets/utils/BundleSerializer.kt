/*
 * Acts as a Gson JsonSerializer for Bundle, writing one JSON member per key; the runtime type of
 * each value decides how that value is written.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes an event's params (a Bundle) as a JSON object, one member per key; nested bundles become
 * nested objects, other values are written as Gson writes them.
 */
internal class BundleSerializer : JsonSerializer<Bundle> {

    /**
     * Keys appear in the order the bundle's key set returns them.
     */
    override fun serialize(src: Bundle, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        for (key in src.keySet()) {
            // Bundle.get is deprecated but is the only way to read a value without knowing its
            // type.
            @Suppress("DEPRECATION")
            val value = src.get(key)
            // When this serializer is registered on the Gson in use, a nested Bundle comes back
            // through context, so the nesting follows the bundle's depth.
            json.add(key, if (value == null) JsonNull.INSTANCE else context.serialize(value))
        }
        return json
    }
}
