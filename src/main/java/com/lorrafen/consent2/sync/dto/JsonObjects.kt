package com.lorrafen.consent2.sync.dto

import com.google.gson.JsonObject

/** Adds a number under [key]: the serializer's short form, value first. */
internal fun JsonObject.h(value: Number, key: String) = addProperty(key, value)
