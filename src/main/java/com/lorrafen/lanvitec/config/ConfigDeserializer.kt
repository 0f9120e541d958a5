/*
 * Turns the whole config JSON into LanviTecConfigDto. It uses a lazily built Gson that has
 * InvalidTypeParserFactory and CampaignAdapter registered, so each Campaign inside the config is
 * resolved by its promo_type. A null parse result is rejected instead of being returned.
 */
package com.lorrafen.lanvitec.config

import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import bratazo.Campaign
import bratazo.LanviTecConfigDto
import java.lang.reflect.Type

internal class ConfigDeserializer : JsonDeserializer<LanviTecConfigDto> {

    val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .registerTypeAdapter(Campaign::class.java, CampaignAdapter())
            .create()
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LanviTecConfigDto {
        // Gson returns null for a JSON null element, and that case is turned into a
        // JsonParseException, so callers never receive a null DTO.
        return gsonLazy.value.fromJson(json, LanviTecConfigDto::class.java) ?: throw JsonParseException("Config not valid")
    }
}
