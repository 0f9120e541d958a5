/*
 * Converts a Play Billing Purchase to and from a two-key Gson JSON object of its original JSON and
 * signature, using the same key strings as the subscription serializer for those two fields.
 * Deserializing rebuilds the Purchase through its constructor, which parses the JSON again.
 */
package com.lorrafen.billing.entity

import com.android.billingclient.api.Purchase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class PurchaseSerializer : JsonDeserializer<Purchase>, JsonSerializer<Purchase> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Purchase {
        return try {
            json.asJsonObject.run {
                Purchase(
                    getAsJsonPrimitive("UfH9AZ").asString,
                    getAsJsonPrimitive("3f9B22").asString
                )
            }
        } catch (e: Exception) {
            // Missing keys, wrong value types and unparsable purchase JSON all end here as a
            // JsonParseException.
            throw JsonParseException(e.message)
        }
    }

    override fun serialize(src: Purchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("UfH9AZ", src.originalJson)
            addProperty("3f9B22", src.signature)
        }
}
