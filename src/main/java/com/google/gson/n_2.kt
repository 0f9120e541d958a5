package com.google.gson

/**
 * Gson's JSON primitive under the short name the A/B config deserializer uses.
 */
typealias n_2 = JsonPrimitive
