/*
 * Converts a SubscriptionPurchase to and from a flat three-key Gson JSON object that holds the
 * purchase JSON, the signature and a consumable flag. serialize writes originalJson under the key
 * that deserialize reads back as jsonPurchaseInfo, so the key strings in both methods must stay
 * identical for stored data to round-trip.
 */
package com.lorrafen.billing.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import billing.purchase.SubscriptionPurchase

class PurchaseInfoSerializer : JsonDeserializer<SubscriptionPurchase>, JsonSerializer<SubscriptionPurchase> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SubscriptionPurchase {
        return try {
            json.asJsonObject.run {
                SubscriptionPurchase(
                    jsonPurchaseInfo = getAsJsonPrimitive("UfH9AZ").asString,
                    signature = getAsJsonPrimitive("3f9B22").asString,
                    consumable = getAsJsonPrimitive("3f5B22").asBoolean
                )
            }
        } catch (e: Exception) {
            // A missing key makes getAsJsonPrimitive return null and a non-primitive value fails
            // the cast; either failure lands here and is rethrown as a JsonParseException that
            // carries only the message.
            throw JsonParseException(e.message)
        }
    }

    override fun serialize(src: SubscriptionPurchase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("UfH9AZ", src.originalJson)
            addProperty("3f9B22", src.signature)
            add("3f5B22", JsonPrimitive(src.consumable))
        }
}
