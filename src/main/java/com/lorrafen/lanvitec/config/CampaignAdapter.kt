/*
 * Deserializes a Campaign by its "promo_type" field. The value "playable" is parsed in full as
 * PlayableCampaignDto through a separate Gson, and any other value or a missing key gives a plain
 * Campaign. ConfigDeserializer registers this adapter for Campaign.
 */
package com.lorrafen.lanvitec.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import bratazo.Campaign
import bratazo.PlayableCampaignDto
import java.lang.reflect.Type

internal class CampaignAdapter : JsonDeserializer<Campaign> {

    /**
     * Created on the first deserialize call and reused for all later calls.
     */
    val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Campaign {
        // A missing key gives null, which falls through to the plain Campaign; input that is not a
        // JSON object makes asJsonObject throw.
        val promoType = json.asJsonObject.get("promo_type")?.asString
        return if (promoType == "playable") {
            gsonLazy.value.fromJson(json, PlayableCampaignDto::class.java)
        } else {
            Campaign()
        }
    }
}
