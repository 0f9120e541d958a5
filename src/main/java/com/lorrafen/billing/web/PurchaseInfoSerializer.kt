/*
 * Turns a subscription purchase into a JSON object with three members: the purchase's original
 * JSON as a nested object, its signature and its product type. Gson calls serialize once this
 * serializer is registered for the purchase type, and the source type and context go unused.
 */
package com.lorrafen.billing.web

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import billing.purchase.SubscriptionPurchase
import java.lang.reflect.Type

internal class PurchaseInfoSerializer : JsonSerializer<SubscriptionPurchase> {
    override fun serialize(purchase: SubscriptionPurchase,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement {
        val json = purchase.originalJson
        val signature = purchase.signature
        val type = purchase.productType

        val purchaseObject = JsonObject()

        // Parsing makes "json" a nested object rather than an escaped string. Gson's parser throws
        // if originalJson is malformed, and asJsonObject throws if it is not an object.
        purchaseObject.add("json", JsonParser.parseString(json).asJsonObject)
        purchaseObject.addProperty("signature", signature)
        purchaseObject.addProperty("type", type)

        return purchaseObject
    }
}
