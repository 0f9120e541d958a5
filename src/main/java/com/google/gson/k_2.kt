package com.google.gson

/**
 * Gson's JSON object under the short name the config DTOs use for an untyped subtree.
 */
typealias k_2 = JsonObject
